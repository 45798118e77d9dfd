// Stand-in for the maker's effect-package files on api.camera-app.example (sucai/zip/<id>.zip): each package is kept
// plain under stubs/server/data/api.camera-app.example/sucai/zip/<id>/ and served as the zip the app unpacks
// (entries "<id>/<file>"). The catalogue JSON beside it (sucai/json/v1/android/) is served as plain files.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class EffectServices {
    static void register() {
        File[] packages = new File(LocalServer.DATA, "api.camera-app.example/sucai/zip").listFiles(File::isDirectory);
        if (packages == null) return;
        for (File dir : packages) {
            LocalServer.route("api.camera-app.example/sucai/zip/" + dir.getName() + ".zip", r -> {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    for (File f : dir.listFiles(File::isFile)) {
                        zip.putNextEntry(new ZipEntry(dir.getName() + "/" + f.getName()));
                        zip.write(Files.readAllBytes(f.toPath()));
                        zip.closeEntry();
                    }
                }
                return new LocalServer.Response(200, "application/zip", bytes.toByteArray());
            });
        }
    }
}
