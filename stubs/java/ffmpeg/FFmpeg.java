/*
 * Stand-in for the FFmpeg runner library (not served), under the names its callers use.
 * The runner: holds the application context that DVFApp installs the binary with, runs that binary
 * (files/ffmpeg) with the arguments as given, one command at a time, and reports through the
 * callback on the main looper.
 */
package ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FFmpeg {
    private static FFmpeg instance;
    public final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private FFmpeg(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FFmpeg getInstance(Context context) {
        // One runner per application (tests start a new one each time).
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FFmpeg(context);
        }
        return instance;
    }

    /**
     * The installed binary: files/ffmpeg in the app's private folder.
     */
    public static File file(Context context) {
        return new File(context.getFilesDir(), "ffmpeg");
    }

    public void execute(String[] cmd, CommandCallback callback) {
        List<String> command = new ArrayList<>();
        command.add(file(context).getAbsolutePath());
        command.addAll(Arrays.asList(cmd));
        executor.execute(() -> run(command, callback));
    }

    private void run(List<String> command, CommandCallback callback) {
        main.post(callback::onStart);
        StringBuilder output = new StringBuilder();
        boolean success;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // No answers on stdin: a question such as "overwrite?" reads end of input.
            process.getOutputStream().close();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    String progress = line;
                    main.post(() -> callback.onProgress(progress));
                }
            }
            success = process.waitFor() == 0;
        } catch (IOException e) {
            output.append(e);
            success = false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            output.append(e);
            success = false;
        }
        String result = output.toString();
        if (success) {
            main.post(() -> callback.onSuccess(result));
        } else {
            main.post(() -> callback.onFailure(result));
        }
    }
}
