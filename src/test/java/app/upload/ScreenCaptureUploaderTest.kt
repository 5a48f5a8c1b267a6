package app.upload

import android.graphics.Bitmap
import app.upload.UploadException.Step
import java.io.IOException
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenCaptureUploaderTest {
    private val calls = mutableListOf<String>()
    private val capture = ScreenCapture("home", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888))

    private fun uploader(failAt: Step? = null): ScreenCaptureUploader {
        fun <T> step(step: Step, call: String, value: T): Outcome<T> {
            calls.add(call)
            return if (step == failAt) Outcome.Failure(IOException(call)) else Outcome.Success(value)
        }
        return ScreenCaptureUploader(
            object : SdkSettings {
                override suspend fun customerApiUrl() = step(Step.GET_CUSTOMER_API_URL, "settings", "https://api")
            },
            object : CustomerApi {
                override suspend fun imageUploadUrls(apiUrl: String, sessionId: String, fileName: String) =
                    step(Step.GET_IMAGE_PRE_UPLOAD_URL, "urls $apiUrl $sessionId $fileName", ScreenCaptureUploader.ImageUrls("final", "put"))

                override suspend fun saveCapture(apiUrl: String, sessionId: String, capture: ScreenCapture, finalUrl: String) =
                    step(Step.SAVE_SCREEN_CAPTURE, "save $apiUrl $sessionId ${capture.name} $finalUrl", Unit)
            },
            object : ImageUploader {
                override suspend fun upload(url: String, bitmap: Bitmap) = step(Step.UPLOAD_IMAGE, "upload $url ${bitmap.width}", Unit)
            },
        )
    }

    @Test
    fun uploadRunsTheFourStepsInOrder() = runTest {
        assertTrue(uploader().uploadScreenCapture("s1", capture) is Outcome.Success)
        assertEquals(listOf("settings", "urls https://api s1 home.png", "upload put 2", "save https://api s1 home final"), calls)
    }

    @Test
    fun aFailingStepComesBackAsAFailureNamingIt() = runTest {
        for (step in Step.entries) {
            calls.clear()
            val error = (uploader(step).uploadScreenCapture("s1", capture) as Outcome.Failure).error as UploadException
            assertEquals(step, error.step)
            assertEquals(calls.last(), error.cause!!.message)
            assertEquals(step.ordinal + 1, calls.size)
        }
    }
}
