package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.callback.BitmapCallback;
import app.common.AppHolder;

import ffmpeg.CommandCallback;
import ffmpeg.FFmpeg;

public class MediaUtils {
    /**
     * Computed once at class load from AppHolder's context, which must exist before first access.
     */
    public static final int screenWidth = AppHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    public static final int margin = AppHolder.dpToPx(21);
    public static final int smallMargin = AppHolder.dpToPx(11);
    public static final int contentWidth = screenWidth - margin * 2;
    /**
     * Width of one of ten thumbnail frames. For example, a 1080 px screen with 63 px margins gives
     * (1080 - 126) / 10 = 95.
     */
    public static final int frameWidth = (screenWidth - margin * 2) / 10;
    public static final int frameHeight = AppHolder.dpToPx(50);

    public static void extractFrames(Context contextWrapper, Uri uri, BitmapCallback<Bitmap, Integer> bitmapCallback) {
        // Empty name and key make the task untracked, with no per-key queuing and no delay.
        TaskExecutor.execute(new ThumbnailTask("", 0, "", contextWrapper, uri, bitmapCallback));
    }

    /**
     * Zero or less gives "00:00". Under an hour gives 00:MM:SS, e.g. 125 → 00:02:05. Otherwise
     * HH:MM:SS, e.g. 3725 → 01:02:05. At 100 hours or more it caps at 99:59:59.
     */
    public static String formatDuration(long seconds) {
        if (seconds <= 0) {
            return "00:00";
        } else {
            int duration = (int) seconds;
            int minute = duration / 60;
            if (minute < 60) {
                duration = duration % 60;
                return "00:" +
                        twoDigits(minute) + ":" +
                        twoDigits(duration);
            } else {
                int hour = minute / 60;
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                // Seconds left after whole hours and minutes, e.g. 3725 - 3600 - 120 = 5.
                duration = (int) (seconds - hour * 3600 - minute * 60);
                return twoDigits(hour) + ":" +
                        twoDigits(minute) + ":" +
                        twoDigits(duration);
            }
        }
    }

    public static String twoDigits(int number) {
        // Pads 0..9 to two characters. Negatives and values over 99 are returned as they are.
        return (number >= 0 && number < 10 ? "0" : "") + number;
    }

    public static void changeSpeed(
            Context context,
            String inputPath,
            String outputPath,
            double speed,
            boolean muteVideo,
            CommandCallback callback
    ) {
        double parsedSpeed;
        // Speed is clamped to 0.5..2.0, e.g. 3 becomes 2.
        if (speed > 2.0) {
            parsedSpeed = 2.0;
        } else {
            if (speed < 0.5) {
                parsedSpeed = 0.5;
            } else {
                parsedSpeed = speed;
            }
        }
        // Video timestamps scale by the inverse. Speed 2.0 gives 0.5*PTS and halves the duration.
        String pts = String.valueOf(1.0 / parsedSpeed);
        String[] cmd = new String[]{
                "-y", "-i", inputPath,
                "-filter_complex", "[0:v]setpts=" + pts + "*PTS[v];[0:a]atempo=" + parsedSpeed + "[a]",
                "-map", "[v]",
                "-map", "[a]",
                "-preset", "ultrafast",
                outputPath,
        };

        // This variant maps only the video stream, so the output has no audio.
        String[] cmd1 = new String[]{
                "-y", // overwrite output file if it exists
                "-i", inputPath,
                "-filter_complex", "[0:v]setpts=" + pts + "*PTS[v]",
                "-map", "[v]",
                "-preset", "ultrafast",
                outputPath
        };
        FFmpeg.getInstance(context).execute(muteVideo ? cmd1 : cmd, callback);
    }

    public static void resizeVideo(
            Context context,
            String inputPath,
            String outputPath,
            int height,
            int width,
            CommandCallback callback
    ) {
        // The parameters come as height, width, but the size string is width x height.
        String[] complexCommand = new String[]{
                "-y", "-i", inputPath, "-s", width + "x" + height, "-r", "25", "-vcodec", "mpeg4", "-b:v", "150k", "-b:a", "48000", "-ac", "2", "-ar", "22050", outputPath,
        };
        try {
            FFmpeg.getInstance(context).execute(complexCommand, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trimVideo(Context context, String inputPath, String outputPath, long startMs, long finalEndMs, CommandCallback callback) {
        // Both values are whole seconds in formatDuration's form, e.g. 1500 ms → 00:00:01. -t
        // takes the length, not the end time.
        String startS = formatDuration(startMs / 1000);
        String endS = formatDuration((finalEndMs - startMs) / 1000);
        // Paths are passed as whole arguments so spaces in them stay intact
        String[] commandArray = new String[]{
                "-ss", startS, "-t", endS, "-accurate_seek", "-i", inputPath, "-codec", "copy", "-avoid_negative_ts", "1", outputPath
        };
        try {
            FFmpeg.getInstance(context).execute(commandArray, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reverseVideo(
            Context context,
            String oldPath,
            String outPath,
            boolean muteVideo,
            CommandCallback callback
    ) {
        // reverse and areverse hold the whole clip in memory before writing output.
        String[] cmd = new String[]{
                "-y", "-i", oldPath,
                "-vf", "reverse",
                "-af", "areverse",
                "-preset", "ultrafast",
                outPath
        };
        // Same as cmd, but without the audio filter.
        String[] cmd1 = new String[]{
                "-y", "-i", oldPath,
                "-vf", "reverse",
                "-preset", "ultrafast",
                outPath
        };

        try {
            FFmpeg.getInstance(context).execute(muteVideo ? cmd1 : cmd, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
