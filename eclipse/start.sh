#!/bin/bash
# Starts a real Eclipse 4.26 workbench, from Debian 12's packages, with this plug-in and its stand-ins,
# the Cloud view open on the stand-in's in-memory messaging service.
#   eclipse/start.sh                   as admin, an administrator
#   CLOUD_USER=user eclipse/start.sh   as a user who is not an administrator (users: stubs/oracle/cloud/messaging/client/users.properties)
# Without a DISPLAY it runs under Xvfb. Installing the packages needs root.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ -z "${DISPLAY:-}" ]; then
  command -v xvfb-run >/dev/null || { apt-get update -qq && apt-get install -y --no-install-recommends xvfb xauth >/dev/null; }
  exec xvfb-run -a -s '-screen 0 1400x900x24' "$0" "$@"
fi
PKGS="libeclipse-ui-ide-application-java libeclipse-ui-navigator-java libeclipse-ui-navigator-resources-java
  libeclipse-osgi-java libequinox-event-java libfelix-scr-java libeclipse-emf-ecore-change-java
  libswt-gtk-4-java libswt-gtk-4-jni libswt-cairo-gtk-4-jni libosgi-compendium-java libbcprov-java libbcpg-java
  libbcutil-java libgeronimo-annotation-1.3-spec-java libjna-java libjna-platform-java libcommons-jxpath-java
  libservlet-api-java libbatik-java libxml-commons-external-java libicu4j-java libatinject-jsr330-api-java
  libxz-java xdg-utils maven"
if ! dpkg -s $PKGS >/dev/null 2>&1; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends $PKGS >/dev/null
fi

mvn -B -q package -DskipTests
H=target/eclipse-host
rm -rf "$H/plugins" "$H/config" && mkdir -p "$H/config"
python3 eclipse/mkbundles.py "$H/plugins"
rm -f "$H"/plugins/org.eclipse.osgi_*.jar
cp /usr/share/java/eclipse-osgi-3.18.200.jar "$H/plugins/org.eclipse.osgi_3.18.200.jar"
cp target/oracle.eclipse.tools.cloud.messaging.ui-1.0.0.jar "$H/plugins/oracle.eclipse.tools.cloud.messaging.ui_1.0.0.jar"
cp target/oracle.eclipse.tools.cloud.messaging.ui-1.0.0-stubs.jar "$H/plugins/oracle.eclipse.tools.cloud.stubs_1.0.0.jar"
mvn -B -q org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy -Dartifact=javax.jms:javax.jms-api:2.0.1 \
  -Dmdep.stripVersion=true -DoutputDirectory="$H/plugins"
mv "$H/plugins/javax.jms-api.jar" "$H/plugins/javax.jms-api_2.0.1.jar"

BUNDLES="com.ibm.icu com.sun.jna com.sun.jna.platform javax.inject javax.servlet-api org.apache.batik.css
  org.apache.batik.i18n org.apache.batik.util org.apache.batik.util.gui org.apache.commons.jxpath
  org.apache.geronimo.specs.geronimo-annotation_1.3_spec org.bouncycastle.debian org.eclipse.compare
  org.eclipse.compare.core org.eclipse.core.commands org.eclipse.core.contenttype org.eclipse.core.databinding
  org.eclipse.core.databinding.observable org.eclipse.core.databinding.property org.eclipse.core.expressions
  org.eclipse.core.filebuffers org.eclipse.core.filesystem org.eclipse.core.jobs org.eclipse.core.net
  org.eclipse.core.resources org.eclipse.e4.core.commands org.eclipse.e4.core.contexts org.eclipse.e4.core.di
  org.eclipse.e4.core.di.annotations org.eclipse.e4.core.di.extensions org.eclipse.e4.core.di.extensions.supplier
  org.eclipse.e4.core.services org.eclipse.e4.emf.xpath org.eclipse.e4.ui.bindings org.eclipse.e4.ui.css.core
  org.eclipse.e4.ui.css.swt org.eclipse.e4.ui.css.swt.theme org.eclipse.e4.ui.di org.eclipse.e4.ui.dialogs
  org.eclipse.e4.ui.ide org.eclipse.e4.ui.model.workbench org.eclipse.e4.ui.services org.eclipse.e4.ui.widgets
  org.eclipse.e4.ui.workbench org.eclipse.e4.ui.workbench.addons.swt org.eclipse.e4.ui.workbench.renderers.swt
  org.eclipse.e4.ui.workbench.swt org.eclipse.e4.ui.workbench3 org.eclipse.emf.common org.eclipse.emf.ecore
  org.eclipse.emf.ecore.change org.eclipse.emf.ecore.xmi org.eclipse.equinox.app org.eclipse.equinox.bidi
  org.eclipse.equinox.p2.artifact.repository org.eclipse.equinox.p2.core org.eclipse.equinox.p2.engine
  org.eclipse.equinox.p2.jarprocessor org.eclipse.equinox.p2.metadata org.eclipse.equinox.p2.metadata.repository
  org.eclipse.equinox.p2.repository org.eclipse.equinox.preferences org.eclipse.equinox.registry
  org.eclipse.equinox.security org.eclipse.help org.eclipse.jface org.eclipse.jface.databinding
  org.eclipse.jface.text org.eclipse.ltk.core.refactoring org.eclipse.ltk.ui.refactoring org.eclipse.swt
  org.eclipse.team.core org.eclipse.team.ui org.eclipse.text org.eclipse.ui org.eclipse.ui.editors
  org.eclipse.ui.forms org.eclipse.ui.ide org.eclipse.ui.ide.application org.eclipse.ui.navigator
  org.eclipse.ui.navigator.resources org.eclipse.ui.views org.eclipse.ui.views.properties.tabbed
  org.eclipse.ui.workbench org.eclipse.ui.workbench.texteditor org.eclipse.urischeme org.osgi.cmpn.debian
  org.osgi.service.prefs org.tukaani.xz org.w3c.css.sac javax.jms-api oracle.eclipse.tools.cloud.stubs
  oracle.eclipse.tools.cloud.messaging.ui"
cat > "$H/config/config.ini" <<INI
osgi.bundles=org.eclipse.equinox.common@2:start,org.apache.felix.scr@2:start,org.eclipse.equinox.event@2:start,org.eclipse.core.runtime@start,$(echo $BUNDLES | tr ' ' ,)
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
INI
cd "$H"
exec java -Dcloud.url="${CLOUD_URL:-memory://cloud}" -Dcloud.user="${CLOUD_USER:-admin}" \
  -Dcloud.password="${CLOUD_PASSWORD:-welcome1}" -jar plugins/org.eclipse.osgi_3.18.200.jar \
  -configuration config -data ws -consoleLog -clean
