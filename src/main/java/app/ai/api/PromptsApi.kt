package app.ai.api

import com.garlano.services.ai.appgenai.internal.retrofit.AITranscribeResponses
import com.garlano.services.ai.appgenai.internal.retrofit.Bodies
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Session calls of the appgen AI service: a device registers, then renews with its refresh token. */
interface PromptsApi {
    @POST("register-device")
    suspend fun registerDevice(@Body body: Bodies.RegisterDevice): Response<AITranscribeResponses.SessionInfo>

    @POST("refresh-token")
    suspend fun refreshToken(@Body body: Bodies.RefreshToken): Response<AITranscribeResponses.SessionInfo>
}
