/*
 * Declares every backend call as a Retrofit Call. Each path is relative to the base URL set in
 * ApiClient, and each call is enqueued through BaseActivity.enqueueCall. POST calls send a
 * hand-built JsonObject body. Answers without a model class arrive as JsonObject and are read by
 * key in the callbacks.
 */
package api;

import com.belnenia.app.model.LoginResponse;
import com.belnenia.app.model.PannaListResponse;
import com.belnenia.app.model.ProfileResponse;
import com.belnenia.app.model.QrResponse;
import com.belnenia.app.model.RegisterResponse;
import com.belnenia.app.model.SupportLinkResponse;
import com.belnenia.app.model.TermsResponse;
import com.belnenia.app.model.WalletResponse;
import com.belnenia.app.model.WithdrawConfigResponse;
import com.belnenia.app.model.YouTubeLinkResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** Every call the app makes to its backend. Answers without a model class arrive as JsonObject. */
public interface ApiService {
    /**
     * LoginCallback kind 2 saves the settings answer, and BetResponseCallback kind 0 saves it on
     * registration. RegisterCallback reads the check_device answer's "registered" flag.
     */
    @GET("api/ping") Call<JsonObject> checkServer();
    @GET("api/settings") Call<JsonObject> getSettings();
    @POST("api/check_device") Call<JsonObject> checkDevice(@Body JsonObject body);
    /**
     * RegisterSubmitCallback and LoginCallback both need status "success" plus memberData before
     * signing the member in.
     */
    @POST("api/register") Call<RegisterResponse> register(@Body JsonObject body);
    @POST("api/login") Call<LoginResponse> login(@Body JsonObject body);
    @POST("api/crash_report") Call<JsonObject> sendCrashReport(@Body JsonObject body);
    @GET("api/terms") Call<TermsResponse> getTerms();
    @GET("api/videos") Call<YouTubeLinkResponse> getVideos();
    @GET("api/support_link") Call<SupportLinkResponse> getSupportLink();

    /**
     * Market lists are fetched per region with a POST body rather than a plain GET.
     */
    @POST("api/markets/mumbai") Call<JsonObject> mumbaiMarkets(@Body JsonObject body);
    @POST("api/markets/delhi") Call<JsonObject> delhiMarkets(@Body JsonObject body);
    @POST("api/wallet") Call<WalletResponse> fetchWallet(@Body JsonObject body);

    /**
     * The five panna number lists take no body and share the PannaListResponse shape.
     */
    @GET("api/panna/single") Call<PannaListResponse> singlePannaNumbers();
    @GET("api/panna/double") Call<PannaListResponse> doublePannaNumbers();
    @GET("api/panna/triple") Call<PannaListResponse> triplePannaNumbers();
    @GET("api/panna/half_sangam") Call<PannaListResponse> halfSangamNumbers();
    @GET("api/panna/full_sangam") Call<PannaListResponse> fullSangamNumbers();
    /**
     * Bet answers are JsonObjects; BetResponseCallback reads "status", "message" and, on success,
     * "wallet".
     */
    @POST("api/mumbai/bet") Call<JsonObject> submitBet(@Body JsonObject body);
    @POST("api/mumbai/bulk_bet") Call<JsonObject> submitBulkBet(@Body JsonObject body);
    @POST("api/mumbai/panna_bet") Call<JsonObject> submitPanna(@Body JsonObject body);

    /**
     * The Delhi bet answers share the Mumbai answer shape and go to BetResponseCallback kinds 1 to
     * 4.
     */
    @POST("api/delhi/copy_paste") Call<JsonObject> placeCopyPasteBet(@Body JsonObject body);
    @POST("api/delhi/crossing") Call<JsonObject> placeCrossingBet(@Body JsonObject body);
    @POST("api/delhi/haruf") Call<JsonObject> placeHarufBet(@Body JsonObject body);
    @POST("api/delhi/jodi") Call<JsonObject> placeJodiBet(@Body JsonObject body);

    /**
     * Each answer is read by BetResponseCallback kinds 16 and 17 from a "results" array of
     * result_date, market_name and result.
     */
    @GET("api/results/mumbai") Call<JsonObject> fetchMumbaiResults();
    @GET("api/results/delhi") Call<JsonObject> fetchDelhiResults();

    @POST("api/profile") Call<ProfileResponse> fetchProfile(@Body JsonObject body);
    @POST("api/profile/update") Call<JsonObject> updateDetails(@Body JsonObject body);

    /**
     * LoginCallback kind 5 reads owner_name and owner_mobile from this answer.
     */
    @GET("api/owner_details") Call<JsonObject> fetchOwnerDetails();
    /**
     * BetResponseCallback reads this QrResponse as kind 18 for payment settings and as kind 19 for
     * the QR.
     */
    @POST("api/payment_details") Call<QrResponse> fetchPaymentDetails(@Body JsonObject body);
    @POST("api/deposit") Call<JsonObject> submitDeposit(@Body JsonObject body);
    @POST("api/utr") Call<JsonObject> submitUtr(@Body JsonObject body);
    /**
     * LoginCallback's default branch shows this answer's times and limits.
     */
    @GET("api/withdraw_config") Call<WithdrawConfigResponse> withdrawConfig();
    @POST("api/withdraw") Call<JsonObject> withdraw(@Body JsonObject body);
}
