/*
 * Reads the source video's frame size and then asks the activity to refresh its UI. run creates a
 * MediaMetadataRetriever, stores it on the activity and points it at the file from getVideoPath.
 * It parses two metadata values into the activity's output width and height, and puts the larger
 * into the height when the frame is wider than tall. It ends by calling callRefreshUi.
 */
package app.listeners;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.video.downloader.facebook.activity.EditVideoActivity;

import java.io.File;

public final class LoadMetadataTask implements Runnable {
    public final EditVideoActivity activity;

    public LoadMetadataTask(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The retriever is kept on the activity, and each later step fetches it back through
        // getMetadataRetriever rather than through a local reference.
        EditVideoActivity.setMetadataRetriever(activity, new MediaMetadataRetriever());

        if (EditVideoActivity.getMetadataRetriever(activity) != null) {
            MediaMetadataRetriever metadataRetriever = EditVideoActivity.getMetadataRetriever(activity);
            if (metadataRetriever == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            // The data source is the local file wrapped in a file Uri, opened with the host
            // activity as the Context.
            metadataRetriever.setDataSource(EditVideoActivity.getHostActivity(activity),
                    Uri.fromFile(new File(EditVideoActivity.getVideoPath(activity))));

            EditVideoActivity activity1 = activity;
            MediaMetadataRetriever metadataRetriever2 = EditVideoActivity.getMetadataRetriever(activity1);
            if (metadataRetriever2 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            // The key 18 value becomes the output width; a missing value makes the Kotlin check
            // throw, and non-numeric text makes parseInt throw NumberFormatException.
            String metadata2 = metadataRetriever2.extractMetadata(18);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(metadata2, "mediaMetadataRetriever!!\u2026O_WIDTH\n                )");
            EditVideoActivity.setOutputWidth(activity1, Integer.parseInt(metadata2));

            EditVideoActivity activity2 = activity;
            MediaMetadataRetriever metadataRetriever3 = EditVideoActivity.getMetadataRetriever(activity2);
            if (metadataRetriever3 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            // In the same way, the key 19 value becomes the output height.
            String metadata3 = metadataRetriever3.extractMetadata(19);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(metadata3, "mediaMetadataRetriever!!\u2026_HEIGHT\n                )");
            EditVideoActivity.setOutputHeight(activity2, Integer.parseInt(metadata3));

            // A landscape frame is stored in portrait order. For key values 1920 and 1080, width
            // 1920 and height 1080 become width 1080 and height 1920; square or taller frames keep
            // their order.
            if (EditVideoActivity.getOutputHeight(activity) < EditVideoActivity.getOutputWidth(activity)) {
                EditVideoActivity activity3 = activity;
                MediaMetadataRetriever metadataRetriever4 = EditVideoActivity.getMetadataRetriever(activity3);
                if (metadataRetriever4 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                String metadata4 = metadataRetriever4.extractMetadata(18);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(metadata4, "mediaMetadataRetriever!!\u2026DTH\n                    )");
                EditVideoActivity.setOutputHeight(activity3, Integer.parseInt(metadata4));

                EditVideoActivity activity4 = activity;
                MediaMetadataRetriever metadataRetriever5 = EditVideoActivity.getMetadataRetriever(activity4);
                if (metadataRetriever5 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                String metadata5 = metadataRetriever5.extractMetadata(19);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(metadata5, "mediaMetadataRetriever!!\u2026GHT\n                    )");
                EditVideoActivity.setOutputWidth(activity4, Integer.parseInt(metadata5));
            }
        }
        // Runs after the metadata block whether or not a retriever was found, but not if any parse
        // or null check above threw.
        EditVideoActivity.callRefreshUi(activity);
    }
}
