// Stand-in for the Facebook SDK's R8-renamed ML model downloader (q3) and its Callback: compile-only.
package q3;

import java.io.File;

public final class ModelDownloader {
    public interface Callback {
        void onModelDownloaded(File file);
    }
}
