/*
 * Declares each server endpoint as a Retrofit call. Every path is resolved against the base
 * address. The form posts send their arguments as URL-encoded body fields named by @Field. Every
 * reply is a JSON array, which Gson turns into a list of the given model.
 */
package tranquil.com.absolutions.RestApis;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import tranquil.com.absolutions.model.SignupResponse;
import tranquil.com.absolutions.model.TextScrollerResponse;
import tranquil.com.absolutions.model.UpdateLocationResponse;

/**
 * Retrofit calls. Arguments are in the order the screens pass them.
 */
public interface ApiInterface {

    /**
     * Sends the new account's fields together with the device's push token as gcm_id; each reply
     * entry carries a status and the stored user's details.
     */
    @FormUrlEncoded
    @POST("signup")
    Call<ArrayList<SignupResponse>> getSignUpResponse(@Field("fullname") String fullname, @Field("email") String email,
                                                      @Field("mobile") String mobile, @Field("password") String password,
                                                      @Field("gcm_id") String gcmId);

    /**
     * A plain GET with no parameters; each element of the reply holds one ticker line.
     */
    @GET("scroller")
    Call<ArrayList<TextScrollerResponse>> getScrollingText();

    /**
     * Records a phone call for the stored user; the reply carries only a status.
     */
    @FormUrlEncoded
    @POST("callrecord")
    Call<ArrayList<UpdateLocationResponse>> phoneCallRecord(@Field("fullname") String fullname, @Field("email") String email,
                                                            @Field("mobile") String mobile, @Field("user_id") String userId);

    /**
     * This call and the three after it take user_id as their second argument, and all four reply
     * with a status list; callers must follow each signature's order, or values go out under the
     * wrong keys.
     */
    @FormUrlEncoded
    @POST("mutualfund")
    Call<ArrayList<UpdateLocationResponse>> getAddProjectResponse(@Field("fund_type") String fundType, @Field("user_id") String userId,
                                                                  @Field("investment_mode") String investmentMode, @Field("amount") String amount);

    /**
     * Same shape as the mutual fund post: type, user id, institution, amount.
     */
    @FormUrlEncoded
    @POST("insurance")
    Call<ArrayList<UpdateLocationResponse>> getBulkBuyingResponse(@Field("insurance_type") String insuranceType, @Field("user_id") String userId,
                                                                  @Field("institution") String institution, @Field("amount") String amount);

    /**
     * Same shape again: type, user id, portfolio name, amount.
     */
    @FormUrlEncoded
    @POST("portfolio")
    Call<ArrayList<UpdateLocationResponse>> getDevelopmentResponse(@Field("portfolio_type") String portfolioType, @Field("user_id") String userId,
                                                                   @Field("portfolio") String portfolio, @Field("amount") String amount);

    /**
     * Same shape again: type, user id, investment name, amount.
     */
    @FormUrlEncoded
    @POST("dmat")
    Call<ArrayList<UpdateLocationResponse>> getOtherLocationResponse(@Field("investment_type") String investmentType, @Field("user_id") String userId,
                                                                     @Field("investment_name") String investmentName, @Field("amount") String amount);

    /**
     * Here user_id is the last argument, unlike the four calls above.
     */
    @FormUrlEncoded
    @POST("loan")
    Call<ArrayList<UpdateLocationResponse>> getLoanResponse(@Field("loan_type") String loanType, @Field("institution") String institution,
                                                            @Field("amount") String amount, @Field("user_id") String userId);

    /**
     * Like the loan call, user_id comes last, after the location and the amount.
     */
    @FormUrlEncoded
    @POST("property")
    Call<ArrayList<UpdateLocationResponse>> getPropertyResponse(@Field("property_type") String propertyType, @Field("location") String location,
                                                                @Field("amount") String amount, @Field("user_id") String userId);
}
