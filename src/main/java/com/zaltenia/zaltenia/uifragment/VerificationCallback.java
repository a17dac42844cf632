/*
 * Handles the result of the verification service's request. A response field equal to true,
 * ignoring case, saves the authenticated flag as the string true and stops the service. An error
 * leaves a breadcrumb and stops the service as well.
 */
package com.zaltenia.zaltenia.uifragment;

import org.json.JSONObject;

import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

class VerificationCallback implements ResultCallback {
    private final VerificationService verificationService;

    VerificationCallback(VerificationService verificationService) {
        this.verificationService = verificationService;
    }

    @Override
    public void onSuccess(Object result) {
        // optString gives an empty string when response is missing, so such a result neither saves
        // the flag nor stops the service.
        String response = ((JSONObject)result).optString("response");
        com.crittercism.app.Crittercism.leaveBreadcrumb("VerifactionServiceSuccess");
        Logger.debug(verificationService.tag, "in service" + result.toString());

        // Any other success value, such as false, leaves the service running.
        if(response.equalsIgnoreCase("true")){
            CommonUtils.savePreference(verificationService.getApplicationContext(), ApiConstants.isAuthenticatedKey, "true");
            verificationService.stopSelf();
        }
    }

    @Override
    public void onError(Object result) {
        if (result != null)
            Logger.debug(verificationService.tag, "error" + result.toString());
        com.crittercism.app.Crittercism.leaveBreadcrumb("Verifaction Service Error");
        // Unlike a success with a response other than true, every error stops the service.
        verificationService.stopSelf();
    }
}
