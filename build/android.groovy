// Android steps of the Maven build: puts AAR classes on the classpath, makes R and the resource apk
// with Debian's aapt, writes Robolectric's test_config.properties and unshades kotlin-android-extensions.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def base = project.basedir
def out = new File(project.build.directory)
def prop = { String k -> session.userProperties[k] ?: project.properties[k] }
def res = new File(base, 'src/main/res')
def manifest = new File(base, 'src/main/AndroidManifest.xml')

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.isDirectory()) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.bytes = zf.getInputStream(e).bytes
        }
    }
}

// aapt v1 rejects a few things aapt2 accepts: rewrite them in the unpacked copies.
def fixRes = { File dir ->
    new File(dir, 'res').eachDirMatch(~/values.*/) { d ->
        d.eachFileMatch(~/.*\.xml/) { f ->
            def t = f.getText('UTF-8')
            def n = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            n = n.replaceAll(/<attr ([^>]*name="android:[^"]*"[^>]*)>/) { all, attrs ->
                "<attr ${attrs.replaceAll(/\s*format="[^"]*"/, '')}>"
            }
            if (n != t) f.setText(n, 'UTF-8')
        }
    }
}

// 1. AARs: unpack, point the artifact at classes.jar so every later plugin gets it on its classpath.
def libs = []
project.artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(out, "aars/${a.groupId}_${a.artifactId}_${a.version}")
    def done = new File(dir, '.done')
    if (!done.exists()) {
        unzip(a.file, dir)
        if (new File(dir, 'res').exists()) fixRes(dir)
        done.text = ''
    }
    def jar = new File(dir, 'classes.jar')
    if (!jar.exists()) new ZipOutputStream(jar.newOutputStream()).close()
    a.file = jar
    def h = new DefaultArtifactHandler('aar')
    h.addedToClasspath = true
    a.artifactHandler = h
    if (new File(dir, 'libs').list()?.any { it.endsWith('.jar') }) log.warn("AAR ${a} has libs/*.jar that is not on the classpath")
    def m = new File(dir, 'AndroidManifest.xml')
    def pkg = m.exists() ? (m.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null } : null
    def rtxt = new File(dir, 'R.txt')
    libs << [dir: dir, pkg: pkg, hasR: rtxt.exists() && rtxt.length() > 0]
}

// 2. aapt: R for the app and each library package, and the resource apk Robolectric reads.
def gen = new File(out, 'generated-sources/aapt')
def genLibs = new File(out, 'generated-sources/aapt-libs')
def aaptDir = new File(out, 'aapt')
def idsRes = new File(aaptDir, 'ids-res/values')
def apk = new File(aaptDir, 'resources.ap_')
def assets = new File(base, 'src/main/assets')
long newest = manifest.lastModified()
res.eachFileRecurse { newest = Math.max(newest, it.lastModified()) }
if (!apk.exists() || apk.lastModified() < newest || !gen.exists()) {
    [gen, genLibs, idsRes].each { it.deleteDir(); it.mkdirs() }
    def resDirs = [res] + libs.collect { new File(it.dir, 'res') }.findAll { it.exists() }
    def ids = new TreeSet()
    resDirs.each { r ->
        r.eachDirMatch(~/(layout|menu|xml).*/) { d ->
            d.eachFileMatch(~/.*\.xml/) { f -> (f.text =~ /"@\+?id\/([A-Za-z0-9_]+)"/).each { ids << it[1] } }
        }
    }
    new File(idsRes, 'ids.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
            ids.collect { "  <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n'
    def cmd = [prop('aapt.executable'), 'package', '-f', '-m', '--auto-add-overlay',
               '-M', manifest.path, '-I', prop('aapt.framework.res'), '-J', gen.path,
               '-F', apk.path]
    resDirs.each { cmd += ['-S', it.path] }
    cmd += ['-S', idsRes.parentFile.path]
    if (assets.exists()) cmd += ['-A', assets.path]
    def extra = libs.findAll { it.hasR && it.pkg }.collect { it.pkg }.unique()
    if (extra) cmd += ['--extra-packages', extra.join(':')]
    new File(aaptDir, 'aapt-command.txt').text = cmd.join(' ')
    def runAapt = { List c ->
        def p = c.execute()
        def err = new StringBuilder()
        p.consumeProcessOutput(System.out, err)
        [p.waitFor(), err.toString()]
    }
    def (rc, err) = runAapt(cmd)
    if (rc != 0 && prop('aapt.lenient') == 'true') {
        // build/check.sh only: leave out the resource files aapt names in its errors, so the code still compiles.
        def copy = new File(aaptDir, 'res-copy')
        copy.deleteDir()
        ['cp', '-r', res.path, copy.path].execute().waitFor()
        cmd = cmd.collect { it == res.path ? copy.path : it }
        for (int i = 0; i < 8 && rc != 0; i++) {
            log.error("aapt (lenient): " + err.readLines().findAll { it.contains('error') }.join('\n'))
            def bad = (err =~ /(?m)^(\/[^:]+\.(xml|png)):/).collect { it[1].replace(res.path, copy.path) }.findAll { it.startsWith(copy.path) }.unique()
            if (!bad) break
            bad.each { new File(it).delete() }
            (rc, err) = runAapt(cmd)
        }
    }
    if (rc != 0) throw new RuntimeException("aapt failed:\n" + err)
    // Library R copies go to their own root: javac compiles them, kotlinc only sees the app's R.
    gen.eachFileRecurse { f ->
        if (f.name == 'R.java' && !f.path.contains('/com/lc/yongyuapp/')) {
            def to = new File(genLibs, gen.toPath().relativize(f.toPath()).toString())
            to.parentFile.mkdirs()
            f.renameTo(to)
        }
    }
}
project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot(genLibs.path)
project.addCompileSourceRoot(new File(base, 'stubs/libs').path)
project.addTestCompileSourceRoot(new File(base, 'stubs/server').path)
// The classpath, for the start command and for build/check.sh.
new File(out, 'classpath.txt').text = project.artifacts.collect { it.file.path }.join(File.pathSeparator)

// 3. Robolectric's binary resource mode reads this file from the test classpath.
def cfgRoot = new File(out, 'generated-test-resources/android')
def cfg = new File(cfgRoot, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${manifest.path}
android_merged_resources=${res.path}
android_merged_assets=${assets.path}
android_resource_apk=${new File(aaptDir, 'resources.ap_').path}
android_custom_package=com.lc.yongyuapp
"""
def r = new Resource()
r.directory = cfgRoot.path
project.addTestResource(r)

// 4. The published kotlin-android-extensions jar is built against the shaded compiler; kotlin-maven-plugin
// runs the unshaded one, so rewrite its references.
def kaeIn = new File(out, 'kae/kotlin-android-extensions.jar')
def kaeOut = new File(out, 'kae/kotlin-android-extensions-unshaded.jar')
if (kaeIn.exists() && (!kaeOut.exists() || kaeOut.lastModified() < kaeIn.lastModified())) {
    def shaded = 'org/jetbrains/kotlin/com/intellij/'
    def remapper = new Remapper() {
        @Override
        String map(String name) { name.startsWith(shaded) ? name.substring('org/jetbrains/kotlin/'.length()) : name }
    }
    new ZipOutputStream(kaeOut.newOutputStream()).withCloseable { zos ->
        new ZipFile(kaeIn).withCloseable { zf ->
            zf.entries().each { e ->
                if (e.isDirectory()) return
                byte[] data = zf.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def cw = new ClassWriter(0)
                    new ClassReader(data).accept(new ClassRemapper(cw, remapper), 0)
                    data = cw.toByteArray()
                } else if (e.name.startsWith('META-INF/services/')) {
                    data = new String(data, 'UTF-8').replace('org.jetbrains.kotlin.com.intellij.', 'com.intellij.').getBytes('UTF-8')
                }
                zos.putNextEntry(new ZipEntry(e.name.replace(shaded, 'com/intellij/')))
                zos.write(data)
                zos.closeEntry()
            }
        }
    }
}
