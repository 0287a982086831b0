/*
 * Work runs in three dependent passes that must stay in this order. First, the unpack pass
 * collects the main AARs' non-empty res folders and their manifest packages into two lists. The
 * aapt command is then built from those lists, so its -S order and --extra-packages follow the
 * sorted AAR names. The Robolectric config is written last and names aapt's output, so it is only
 * reached after aapt exits with 0.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (generate-sources): java tools/PrepareAndroid.java [aapt] [framework-res.apk]
 * Unpacks the AARs that maven-dependency-plugin copied to target/aars (and target/test-aars) into
 * target/classes (target/test-classes), runs aapt over src/main/res plus each AAR's res to make R
 * and target/resources.ap_, and writes Robolectric's test_config.properties.
 */
public class PrepareAndroid {
  static final String APP_PACKAGE = "in.co.gallavel.tvshows";
  static final String OTHER_PACKAGES = "in.co.gallavel.datalib";

  public static void main(String[] args) throws Exception {
    String aapt = args.length > 0 ? args[0] : "aapt";
    String framework = args.length > 1 ? args[1] : "/usr/share/android-framework-res/framework-res.apk";
    Path target = Path.of("target").toAbsolutePath();
    Path exploded = target.resolve("aar-exploded"), explodedT = target.resolve("aar-exploded-t");
    // Both exploded folders are wiped first, so files dropped from an AAR since the last run do
    // not linger in its exploded res.
    deleteTree(exploded);
    deleteTree(explodedT);

    List<Path> resDirs = new ArrayList<>();
    List<String> packages = new ArrayList<>();
    // Only AARs whose res folder has at least one entry add an -S dir. Their packages keep
    // first-seen order without duplicates.
    for (Path aar : list(target.resolve("aars"))) {
      Path dir = unpackAar(aar, exploded, target.resolve("classes"));
      Path res = dir.resolve("res");
      if (Files.isDirectory(res) && list(res).size() > 0) {
        resDirs.add(res);
        String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
        if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
      }
    }
    // A test AAR with the same file name as a main one is skipped, since its classes are already
    // in target/classes. Test-only AARs never add resources to aapt.
    Set<String> mainAars = new HashSet<>();
    for (Path p : list(target.resolve("aars"))) mainAars.add(p.getFileName().toString());
    for (Path aar : list(target.resolve("test-aars"))) {
      if (!mainAars.contains(aar.getFileName().toString())) {
        unpackAar(aar, explodedT, target.resolve("test-classes"));
      }
    }

    Path manifest = Path.of("src/main/AndroidManifest.xml").toAbsolutePath();
    Path rDir = target.resolve("generated-sources/r");
    deleteTree(rDir);
    Files.createDirectories(rDir);
    Path apk = target.resolve("resources.ap_");
    // With -m, R sources go into package folders under -J. With --auto-add-overlay, the library -S
    // dirs may add resources the app's res lacks rather than only override them.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", manifest.toString(), "-I", framework, "-J", rDir.toString(),
        "-F", apk.toString(), "--custom-package", APP_PACKAGE));
    // Example: if one library manifest gives package x.y, the value is in.co.gallavel.datalib:x.y,
    // and aapt also writes an R class under each of those packages.
    StringBuilder extra = new StringBuilder(OTHER_PACKAGES);
    for (String p : packages) extra.append(':').append(p);
    cmd.add("--extra-packages");
    cmd.add(extra.toString());
    // aapt: the first -S wins, so the app's res comes before the libraries'.
    Path appRes = Path.of("src/main/res");
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    Path assets = Path.of("src/main/assets").toAbsolutePath();
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    else { assets = target.resolve("empty-assets"); Files.createDirectories(assets); }
    Process proc = new ProcessBuilder(cmd).inheritIO().start();
    // A nonzero aapt exit ends the build with status 1 before any config is written.
    if (proc.waitFor() != 0) {
      System.err.println("aapt failed: " + String.join(" ", cmd));
      System.exit(1);
    }

    // Robolectric looks this file up on the test classpath.
    Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(config.getParent());
    Properties props = new Properties();
    props.setProperty("android_resource_apk", apk.toString());
    props.setProperty("android_merged_manifest", manifest.toString());
    props.setProperty("android_merged_assets", assets.toString());
    props.setProperty("android_custom_package", APP_PACKAGE);
    try (OutputStream out = Files.newOutputStream(config)) { props.store(out, null); }
    System.out.println("PrepareAndroid: " + resDirs.size() + " AAR res dirs, R for " + APP_PACKAGE
        + ":" + extra);
  }

  /** Extracts an AAR; copies the classes of classes.jar and libs/*.jar into classesDir. */
  static Path unpackAar(Path aar, Path explodedRoot, Path classesDir) throws IOException {
    // Example: foo-1.0.aar unpacks to explodedRoot/foo-1.0, where main then finds res and
    // AndroidManifest.xml.
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path dir = explodedRoot.resolve(name);
    unzip(aar, dir, e -> true);
    Files.createDirectories(classesDir);
    List<Path> jars = new ArrayList<>();
    if (Files.isRegularFile(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
    for (Path j : list(dir.resolve("libs"))) if (j.toString().endsWith(".jar")) jars.add(j);
    for (Path j : jars) {
      // META-INF entries are dropped except services, so ServiceLoader registrations survive.
      // Later jars overwrite same-named files in the shared folder.
      unzip(j, classesDir, e -> !e.startsWith("META-INF/") || e.startsWith("META-INF/services/"));
    }
    return dir;
  }

  static void unzip(Path zip, Path to, java.util.function.Predicate<String> keep) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        // Normalizing before the startsWith check skips entries such as ../x that would land
        // outside the target folder.
        Path out = to.resolve(e.getName()).normalize();
        if (!out.startsWith(to) || !keep.test(e.getName())) continue;
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        // Parents are made for files too, because a zip need not list its directory entries.
        Files.createDirectories(out.getParent());
        // The ZipInputStream stops at the end of the current entry, so this copies just that one
        // file.
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.isRegularFile(manifest)) return null;
    // This is a regex scan, not an XML parse: it takes the first package attribute inside the
    // manifest tag. It gives null when there is none.
    Matcher m = Pattern.compile("<manifest[^>]*\\spackage\\s*=\\s*\"([^\"]+)\"")
        .matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static List<Path> list(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    // Sorting fixes the order of AAR handling and of -S dirs. A missing folder lists as empty.
    try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse order puts children before their parents, so each directory is already empty when
      // deleted.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
