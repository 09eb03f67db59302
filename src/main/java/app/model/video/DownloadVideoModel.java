/*
 * Pairs an optional file with an optional NativeAd and an isAd flag, and gives the class value
 * equality: equals, hashCode and toString all use the three fields, so two instances with equal
 * contents compare equal.
 */
package app.model.video;

import com.facebook.ads.NativeAd;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadVideoModel {

    public File file;
    public NativeAd nativeAd;
    public boolean isAd;

    public DownloadVideoModel() {
        // Leaves file and nativeAd null and isAd false, so equals and hashCode must handle null
        // fields.
        this(null, null, false);
    }

    public DownloadVideoModel(File file, NativeAd nativeAd, boolean isAd) {
        this.file = file;
        this.nativeAd = nativeAd;
        this.isAd = isAd;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DownloadVideoModel) {
                DownloadVideoModel downloadVideoModel = (DownloadVideoModel) o;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
                // null fields compare without a NullPointerException.
                if (Intrinsics.areEqual(this.file, downloadVideoModel.file) && Intrinsics.areEqual(this.nativeAd, downloadVideoModel.nativeAd) && this.isAd == downloadVideoModel.isAd) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        File file = this.file;
        int nativeAdHash = 0;
        // Null fields add 0; for file hash h1, ad hash h2 and isAd true the result is (h1*31 +
        // h2)*31 + 1.
        int hashCode = (file != null ? file.hashCode() : 0) * 31;
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAdHash = nativeAd.hashCode();
        }
        int result = (hashCode + nativeAdHash) * 31;
        boolean ad = this.isAd;
        if (ad) {
            ad = true;
        }
        return result + (ad ? 1 : 0);
    }

    @Override
    public String toString() {
        return "DownloadVideoModel(file=" + this.file + ", nativeAd=" + this.nativeAd + ", isAd=" + this.isAd + ")";
    }
}
