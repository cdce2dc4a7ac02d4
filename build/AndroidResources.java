/*
 * Prepares an Android build that has no Android plugin. It reads the AAR lists written before it
 * runs, unpacks each AAR once into target/aar, and copies its jars' classes into the class output.
 * It collects the library res dirs after rewriting them for aapt v1, and adds a small compat
 * values dir. It then runs aapt once over the app's res and all those dirs. Last, it reads the
 * generated app R.java back: it opens up the nested classes and emits a subclassing R for each
 * library package. The .done marker files let repeated builds skip unpacking and rewriting.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by exec-maven-plugin, no compile step): Maven resolves AARs but puts none on a class path.
 * This unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes), compiles the
 * app's res together with the AARs' res with Debian's aapt (v1) into R.java and target/android/resources.ap_,
 * and writes an R class for every AAR package whose nested classes extend the app's, so that library code
 * reading its own R sees the app's ids.
 *
 * Usage: java build/AndroidResources.java BASEDIR APP_PACKAGE
 */
public class AndroidResources {
    /**
     * Passed to aapt with -I, so android: attributes, styles and ids resolve against the framework
     * resources without being packaged.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // Both arguments are required; a missing one ends the run with an
        // ArrayIndexOutOfBoundsException before anything is written.
        Path base = Path.of(args[0]);
        String appPackage = args[1];
        Path target = base.resolve("target");
        List<Path> mainAars = aars(target.resolve("aars-main.txt"));
        List<Path> testAars = aars(target.resolve("aars-test.txt"));
        // An AAR on both lists is handled only as a main AAR, so its classes go to target/classes
        // and are not also copied into target/test-classes. The match is on Path equality, so both
        // lists must name the same file in the same form.
        testAars.removeAll(mainAars);

        List<Path> resDirs = new ArrayList<>();
        Set<String> libPackages = new LinkedHashSet<>();
        for (Path aar : mainAars) {
            // Main and test AARs share target/aar, so an AAR named in both places is unpacked only
            // once thanks to the marker in unpack.
            Path dir = unpack(aar, target.resolve("aar"));
            copyClasses(dir, target.resolve("classes"));
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            Path res = dir.resolve("res");
            // A res dir that exists but is empty is treated like no res, so aapt is never handed
            // an empty -S dir.
            boolean hasRes = Files.isDirectory(res) && Files.list(res).findAny().isPresent();
            if (hasRes) resDirs.add(rewriteRes(res, target.resolve("aar-res").resolve(dir.getFileName())));
            Path rtxt = dir.resolve("R.txt");
            boolean hasRtxt = Files.exists(rtxt) && Files.size(rtxt) > 0;
            // A library gets a generated R only when it declares a package that differs from the
            // app's and has resources or a non-empty R.txt. The LinkedHashSet drops repeated
            // packages and keeps first-seen order.
            if (pkg != null && !pkg.equals(appPackage) && (hasRes || hasRtxt)) libPackages.add(pkg);
        }
        for (Path aar : testAars) {
            copyClasses(unpack(aar, target.resolve("aar")), target.resolve("test-classes"));
        }

        Path compat = target.resolve("aar-res/_compat/res/values");
        Files.createDirectories(compat);
        // Declares the attr that rewriteRes substitutes for android:lStar inside declare-styleable
        // blocks. Without it, those rewritten references would not resolve in aapt.
        Files.writeString(compat.resolve("compat.xml"),
                "<resources>\n  <attr name=\"android_lStar\" format=\"float\"/>\n</resources>\n");
        // The parent of compat is aar-res/_compat/res, the res root that aapt expects after -S. It
        // is added after every library dir.
        resDirs.add(compat.getParent());

        Path rOut = target.resolve("generated-sources/r");
        Files.createDirectories(rOut);
        Files.createDirectories(target.resolve("android"));
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", rOut.toString(), "-F", target.resolve("android/resources.ap_").toString()));
        Path appRes = base.resolve("src/main/res");
        // The app's own res is passed first, then each library res in AAR-list order, then the
        // compat dir.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's messages to the build log. Any non-zero exit stops the run before
        // R.java is read.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path appR = rOut.resolve(appPackage.replace('.', '/')).resolve("R.java");
        // Removing final from the nested classes is what lets the library R classes extend them.
        // For example, "public static final class id {" becomes "public static class id {". The
        // outer "public final class R" keeps final, since it lacks "static".
        String r = Files.readString(appR).replace("public static final class ", "public static class ");
        Files.writeString(appR, r);
        List<String> kinds = new ArrayList<>();
        // Collects every nested class name left after the rewrite, such as attr, id or string, in
        // the order aapt wrote them.
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (m.find()) kinds.add(m.group(1));
        for (String pkg : libPackages) {
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String kind : kinds) {
                // For package p and kind id this writes "public static final class id extends
                // APP.R.id {}". Library bytecode that reads p.R$id.x then resolves the field
                // through the superclass, so it gets the app's value.
                sb.append("  public static final class ").append(kind).append(" extends ")
                        .append(appPackage).append(".R.").append(kind).append(" {}\n");
            }
            sb.append("}\n");
            Path out = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
            // The package directory may not exist yet, because aapt only created the app's package
            // path.
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
    }

    /**
     * A missing list file yields an empty list. Otherwise the content is trimmed and split on the
     * platform path separator. For example, "a.aar:b.aar\n" on Linux gives [a.aar, b.aar], and
     * blank pieces are skipped.
     */
    static List<Path> aars(Path list) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(list)) return out;
        for (String s : Files.readString(list).trim().split(java.io.File.pathSeparator)) {
            if (!s.isBlank()) out.add(Path.of(s.trim()));
        }
        return out;
    }

    static Path unpack(Path aar, Path into) throws IOException {
        // The directory is named after the file with a trailing .aar removed, so "core-1.aar"
        // unpacks into into/core-1.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name);
        // The marker is written only after unzip returns, so an unpack that threw is redone from
        // the start on the next run.
        if (Files.exists(dir.resolve(".done"))) return dir;
        Files.createDirectories(dir);
        try (InputStream in = Files.newInputStream(aar)) {
            unzip(in, dir);
        }
        Files.writeString(dir.resolve(".done"), "");
        return dir;
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            // Entries are resolved and normalized against dir. Any entry whose path would end up
            // outside dir, for example through "..", is skipped.
            Path out = dir.resolve(e.getName()).normalize();
            if (!out.startsWith(dir)) continue;
            if (e.isDirectory()) {
                Files.createDirectories(out);
            } else {
                Files.createDirectories(out.getParent());
                // Copying from the ZipInputStream reads only the current entry's bytes.
                // REPLACE_EXISTING lets a redone unpack overwrite files left by an earlier
                // attempt.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        // Classes come from classes.jar plus every .jar directly under libs; either may be absent.
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    String n = e.getName();
                    // Each jar's manifest and any module descriptor are left out, so merging many
                    // jars into one directory leaves neither in it. When jars hold the same entry
                    // name, the last jar copied wins.
                    if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
                    Path out = classes.resolve(n).normalize();
                    if (!out.startsWith(classes)) continue;
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." anywhere in the manifest text. It returns null when there
        // is none, and the AAR then gets no generated R.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /**
     * Matches an API qualifier followed by "-" or the end of the name. "values-v31" gives 31,
     * "drawable-night-v30" gives 30, and "values-v21" gives 21.
     */
    static final Pattern VERSION = Pattern.compile("-v(\\d+)(-|$)");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * Lazy and DOTALL, so each match is exactly one declare-styleable block, even when it spans
     * many lines.
     */
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL);

    /** Rewrites a library's res where aapt v1 does not accept what newer tools write: macros, id tags, fraction dimens, lStar and API 30+ folders. */
    static Path rewriteRes(Path res, Path outRoot) throws IOException {
        Path out = outRoot.resolve("res");
        // The marker is written only at the end, so a partly rewritten dir is rebuilt on the next
        // run.
        if (Files.exists(outRoot.resolve(".done"))) return out;
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(Files::isRegularFile).toList();
        }
        // The first pass gathers every macro from all values dirs before any file is written, so a
        // file can use a macro defined in any values file. When a name repeats, the definition
        // found last in walk order is kept.
        for (Path f : files) {
            if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path f : files) {
            String dirName = f.getParent().getFileName().toString();
            Matcher v = VERSION.matcher(dirName);
            // Whole files in API 30+ folders are dropped, not rewritten, so aapt v1 never sees
            // those qualifiers.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            Path dest = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            // Non-XML files such as images are copied byte for byte.
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String xml = Files.readString(f, StandardCharsets.UTF_8);
            // Macro references are inlined in every XML file, layouts included, before the
            // folder-specific rewrites.
            xml = inlineMacros(xml, macros);
            if (dirName.startsWith("values")) {
                // The macro definitions are removed from values files once they have been inlined.
                xml = MACRO.matcher(xml).replaceAll("");
                // Both the self-closing and the empty-body id forms become the item form. For
                // example, <id name="a"/> becomes <item type="id" name="a"/>.
                xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // A dimen whose text ends in % becomes a fraction item. For example, <dimen
                // name="w">50%</dimen> becomes <item name="w" type="dimen"
                // format="fraction">50%</item>.
                xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>",
                        "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                // Style items that set android:lStar are removed entirely.
                xml = xml.replaceAll("<item\\s+name=\"android:lStar\"\\s*>[^<]*</item>", "");
                Matcher s = STYLEABLE.matcher(xml);
                StringBuilder sb = new StringBuilder();
                while (s.find()) {
                    // Within a styleable block, android:lStar is pointed at the local
                    // android_lStar attr. Every other android: attr loses its format, whichever
                    // order the name and format come in. For example, <attr format="color"
                    // name="android:textColor"/> becomes <attr name="android:textColor"/>.
                    String block = s.group()
                            .replaceAll("<attr\\s+name=\"android:lStar\"[^>]*/>", "<attr name=\"android_lStar\"/>")
                            .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                            .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                    // quoteReplacement keeps any $ or \ in the block from being read as group
                    // references.
                    s.appendReplacement(sb, Matcher.quoteReplacement(block));
                }
                s.appendTail(sb);
                xml = sb.toString();
            } else {
                // Every reference written as @id/ becomes @+id/, so aapt creates an id even when a
                // layout refers to it before any declaration.
                xml = xml.replace("=\"@id/", "=\"@+id/");
                xml = xml.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            }
            Files.writeString(dest, xml, StandardCharsets.UTF_8);
        }
        Files.writeString(outRoot.resolve(".done"), "");
        return out;
    }

    static String inlineMacros(String x, Map<String, String> macros) {
        for (int i = 0; i < 10 && x.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(x);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String value = macros.getOrDefault(m.group(1), m.group());
                m.appendReplacement(sb, Matcher.quoteReplacement(value));
            }
            m.appendTail(sb);
            x = sb.toString();
        }
        return x;
    }
}
