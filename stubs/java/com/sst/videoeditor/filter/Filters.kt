/*
 * Stand-ins for the GL video filters (a renderer, not served): each keeps the parameters the
 * editor sets and draws nothing here.
 */
package com.sst.videoeditor.filter

import android.graphics.Bitmap

open class GlFilter

class GlFilterGroup(val filters: List<GlFilter>) : GlFilter()

class GlBitmapOverlayFilter(val bitmap: Bitmap, val x: Float, val y: Float) : GlFilter()

class GlBilateralFilter : GlFilter() { var blurSize = 0f }
class GlBoxBlurFilter : GlFilter() { var blurSize = 0f }
class GlBrightnessFilter : GlFilter() { var brightness = 0f }
class GlBulgeDistortionFilter : GlFilter() { var radius = 0f; var scale = 0f }
class GlCGAColorspaceFilter : GlFilter()
class GlContrastFilter : GlFilter() { var contrast = 0f }
class GlExposureFilter : GlFilter() { var exposure = 0f }
class GlGammaFilter : GlFilter() { var gamma = 0f }
class GlGaussianBlurFilter : GlFilter() { var blurSize = 0f }
class GlGrayScaleFilter : GlFilter()
class GlHazeFilter : GlFilter() { var slope = 0f }
class GlHueFilter : GlFilter() { var hue = 0f }
class GlInvertFilter : GlFilter()
class GlMonochromeFilter : GlFilter() { var intensity = 0f }
class GlOpacityFilter : GlFilter() { var opacity = 0f }
class GlPosterizeFilter : GlFilter() { var colorLevels = 0 }
class GlRGBFilter : GlFilter() { var red = 0f }
class GlSaturationFilter : GlFilter()
class GlSepiaFilter : GlFilter()
class GlSharpenFilter : GlFilter() { var sharpness = 0f }
class GlSolarizeFilter : GlFilter() { var threshold = 0f }
class GlSwirlFilter : GlFilter() { var radius = 0f; var angle = 0f }
class GlVibranceFilter : GlFilter() { var vibrance = 0f }
class GlZoomBlurFilter : GlFilter() { var blurSize = 0f }

class GlWhiteBalanceFilter : GlFilter() {
    var temperature = 0f
        private set
    var tint = 0f

    fun setTemperature(temperature: Float) {
        this.temperature = temperature
    }
}
