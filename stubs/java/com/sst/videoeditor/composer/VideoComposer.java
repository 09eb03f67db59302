/*
 * Stand-in for the GL video composer (a renderer, not served). It keeps the filter group it is
 * given and draws none of it; rotation, horizontal and vertical flips and mute are handed on to the
 * machine's ffmpeg. compose() runs on the caller's thread (the editor gives it an executor) and
 * reports through the listener on the main looper.
 */
package com.sst.videoeditor.composer;

import android.os.Handler;
import android.os.Looper;

import app.view.Rotation;

import com.sst.videoeditor.filter.GlFilterGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoComposer {
    private static final Pattern TIME = Pattern.compile("(?:Duration: |time=)(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    public final String srcPath;
    public final String destPath;
    public Rotation rotation = Rotation.NORMAL;
    public FillMode fillMode = FillMode.PRESERVE_ASPECT_FIT;
    public GlFilterGroup filter;
    public boolean mute;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public Listener listener;
    public ExecutorService executorService;
    private final Handler main = new Handler(Looper.getMainLooper());

    public VideoComposer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public void compose() {
        List<String> filters = new ArrayList<>();
        if (rotation == Rotation.ROTATION_90) {
            filters.add("transpose=1");
        } else if (rotation == Rotation.ROTATION_180) {
            filters.add("transpose=1,transpose=1");
        } else if (rotation == Rotation.ROTATION_270) {
            filters.add("transpose=2");
        }
        if (flipHorizontal) {
            filters.add("hflip");
        }
        if (flipVertical) {
            filters.add("vflip");
        }
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-y", "-i", srcPath));
        if (!filters.isEmpty()) {
            command.add("-vf");
            command.add(String.join(",", filters));
        }
        if (mute) {
            command.add("-an");
        }
        command.add(destPath);
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            StringBuilder output = new StringBuilder();
            double duration = 0;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    Matcher matcher = TIME.matcher(line);
                    if (!matcher.find()) {
                        continue;
                    }
                    double seconds = Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60
                            + Double.parseDouble(matcher.group(3));
                    if (line.contains("Duration: ")) {
                        duration = seconds;
                    } else if (duration > 0) {
                        double progress = Math.min(1, seconds / duration);
                        main.post(() -> listener.onProgress(progress));
                    }
                }
            }
            if (process.waitFor() != 0) {
                throw new IOException("ffmpeg failed:\n" + output);
            }
            main.post(() -> listener.onCompleted());
        } catch (IOException | InterruptedException e) {
            main.post(() -> listener.onFailed(e));
        }
    }

    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onFailed(Exception exception);
    }
}
