/*
 * Runs a password-reset request for one email address as a coroutine body and mirrors its progress
 * in the view model's UI state flow. invokeSuspend turns loading on and calls the account store,
 * with label 1 marking the resumption after a suspension. It reduces the outcome to either no
 * error or an ApiResponseError. That error is mapped to a message resource, the error or
 * email-sent flags are set, and loading is turned off. Finally a tracking event records success or
 * failure.
 */
package unnamed;

import android.content.Context;

import com.lanlevio.myflunch.model.forgottenpassword.ForgottenPasswordUiState;
import com.lanlevio.myflunch.model.myfapi.ApiResponseError;
import com.lanlevio.myflunch.model.tracking.FormFieldItem;
import com.lanlevio.myflunch.ui.forgottenpassword.viewmodel.ForgottenPasswordViewModel;

import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ForgottenPasswordSubmitLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final ForgottenPasswordViewModel viewModel;
    public final String email;

    public ForgottenPasswordSubmitLambda(ForgottenPasswordViewModel forgottenPasswordViewModel, String str,
            Continuation<? super ForgottenPasswordSubmitLambda> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = forgottenPasswordViewModel;
        this.email = str;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> continuation) {
        // Each start gets a new instance bound to the same view model and email, beginning at
        // label 0.
        return (Continuation<Unit>) (Continuation) new ForgottenPasswordSubmitLambda(viewModel, email, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The first argument is cast but not kept; the fresh copy runs from the start with Unit as
        // its input.
        return ((ForgottenPasswordSubmitLambda) (Object) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        ForgottenPasswordViewModel viewModel = this.viewModel;
        String userFriendlyMessage = null;
        MutableStateFlow uiState = viewModel.mutableUiState;
        ApiResponseError apiResponseError;
        resolved: {
            ApiException apiException;
            apiFailure: {
                Throwable failure;
                otherFailure: {
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                        }
                        try {
                            if (false) {
                                throw (ApiException) null;
                            }
                            // On resumption, a failed request result is rethrown here so it
                            // reaches the same catch clauses as a synchronous failure.
                            ResultKt.throwOnFailure(o);
                        } catch (ApiException e) {
                            apiException = e;
                            break apiFailure;
                        } catch (Exception e2) {
                            failure = e2;
                            break otherFailure;
                        }
                    } else {
                        ResultKt.throwOnFailure(o);
                        Object value;
                        // The compare-and-set loop rebuilds the copy from the latest value until
                        // no concurrent update slips in. Mask 30 keeps every field except
                        // isLoading, so only loading becomes true.
                        while (!uiState.compareAndSet(value = uiState.getValue(),
                                copy$default((ForgottenPasswordUiState) value, true, null,
                                null, false, false, 30, null))) {}
                        String email = this.email;
                        try {
                            if (false) {
                                throw (ApiException) null;
                            }
                            AccountStore accountManager = viewModel.accountManager;
                            // The label is set before the call, so a suspended request resumes
                            // into the label 1 branch.
                            this.label = 1;
                            if (accountManager.requestPasswordReset(email, this) == singletons) {
                                return singletons;
                            }
                        } catch (ApiException e) {
                            apiException = e;
                            break apiFailure;
                        } catch (Exception e2) {
                            failure = e2;
                            break otherFailure;
                        }
                    }
                    try {
                        if (false) {
                            throw (ApiException) null;
                        }
                        apiResponseError = null;
                        break resolved;
                    } catch (ApiException e) {
                        apiException = e;
                        break apiFailure;
                    } catch (Exception e2) {
                        failure = e2;
                    }
                }
                // Exceptions other than ApiException keep only their message, with no code.
                failure.getMessage();
                apiResponseError = new ApiResponseError(null, failure.getMessage(), null);
                break resolved;
            }
            // Errors in this list remain ordinary errors even with a server-error code.
            List maintenanceErrorCodes = CollectionsKt.listOf(new String[]{"TRN_NOT_ENOUGH_POINTS",
                    "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK", "ORDER_INVALID_PRICE_PLAN", "CUSTOMER_WRONG_OLD_PASSWORD",
                    "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"});
            int errorCode = apiException.errorCode;
            // Any code whose decimal text starts with 5 counts. For example, 503 gives "503" and
            // is a server error, while 404 is not.
            boolean isServerError = StringsKt.startsWith(String.valueOf(errorCode), "5", false);
            String error = apiException.error;
            String extraInfo;
            // Code 500 with CUSTOMER_WRONG_OLD_PASSWORD stays an ordinary error. Code 503 with an
            // unlisted error, or any code whose extraInfo equals the fixed string, goes to the
            // maintenance branch.
            if ((!isServerError || maintenanceErrorCodes.contains(error))
                    && !Intrinsics.areEqual(extraInfo = apiException.extraInfo, "message = 72666332333234")) {
                apiResponseError = new ApiResponseError(new Integer(errorCode), error, extraInfo);
            } else {
                ErrorSink<Object> errorSink = AppEvents.errorSink;
                MaintenanceEvent maintenanceEvent = new MaintenanceEvent();
                // A MaintenanceEvent is reported to the app-wide error sink, and the error text
                // becomes "maintenance", which matches neither network phrase below.
                AppEvents.errorSink.report(maintenanceEvent);
                apiResponseError = new ApiResponseError(null, "maintenance", null);
            }
        }
        Context context = viewModel.context;
        if (apiResponseError != null) {
            String error = apiResponseError.getError();
            String internetStatus;
            // These are case-sensitive substring checks. Host-resolution or connection-failure
            // text gives the no-internet message; anything else, including a null error, gives the
            // generic one.
            if (error == null || !StringsKt.contains(error, "Unable to resolve host", false)) {
                String error1 = apiResponseError.getError();
                if (error1 == null || !StringsKt.contains(error1, "failed to connect", false)) {
                    internetStatus = context.getString(dev.Flunch1.R.string.generic_unknown_error_message);
                } else {
                    internetStatus = context.getString(dev.Flunch1.R.string.screen_home_no_internet_label);
                }
            } else {
                internetStatus = context.getString(dev.Flunch1.R.string.screen_home_no_internet_label);
            }
            Object value;
            // Mask 27 leaves only the message field open, and mask 23 below leaves only the error
            // flag open, so these loops set the message and then raise the flag.
            while (!uiState.compareAndSet(value = uiState.getValue(),
                    copy$default((ForgottenPasswordUiState) value, false, null,
                    internetStatus, false, false, 27, null))) {}
            Object value1;
            while (!uiState.compareAndSet(value1 = uiState.getValue(),
                    copy$default((ForgottenPasswordUiState) value1, false, null, null, true,
                    false, 23, null))) {}
        } else {
            Object value;
            // Mask 15 leaves only isEmailSent open, marking success.
            while (!uiState.compareAndSet(value = uiState.getValue(),
                    copy$default((ForgottenPasswordUiState) value, false, null, null, false,
                    true, 15, null))) {}
        }
        Object value;
        // Runs on both paths; mask 30 again touches only isLoading, this time turning it off.
        while (!uiState.compareAndSet(value = uiState.getValue(),
                copy$default((ForgottenPasswordUiState) value, false, null, null, false,
                false, 30, null))) {}
        String status = apiResponseError == null ? "success" : "failure";
        if (apiResponseError != null) {
            Integer code = apiResponseError.getCode();
            // Code 401 tracks the error's own user-friendly text; any other or missing code tracks
            // a fixed string resource.
            userFriendlyMessage = code == null || code.intValue() != 401
                    ? context.getString(dev.Flunch1.R.string.screen_personal_info_capemail_disposable_error)
                    : apiResponseError.getUserFriendlyMessage();
        }
        // The tracked field carries a name and a sensitivity tag, not the address.
        FormFieldItem[] formFieldItemArr = {new FormFieldItem("email", "sensitive_data")};
        viewModel.trackingManager.track(status, "mot de passe oubli\u00e9", userFriendlyMessage, formFieldItemArr);
        return Unit.INSTANCE;
    }

    // The data class's copy with Kotlin's default mask: a set bit keeps that field's current value.
    private static ForgottenPasswordUiState copy$default(ForgottenPasswordUiState state, boolean isLoading, String email,
            String error, boolean isError, boolean isEmailSent, int mask, Object unused) {
        return state.copy((mask & 1) != 0 ? state.isLoading() : isLoading, (mask & 2) != 0 ? state.getEmail() : email,
                (mask & 4) != 0 ? state.getForgottenPasswordError() : error,
                (mask & 8) != 0 ? state.isForgottenPasswordError() : isError, (mask & 16) != 0 ? state.isEmailSent() : isEmailSent);
    }
}
