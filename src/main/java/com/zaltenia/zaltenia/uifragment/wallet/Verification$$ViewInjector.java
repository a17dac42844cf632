/*
 * Fills the six view fields of Verification from its inflated layout by id and sets them back to
 * null in reset. Verification's ButterKnife.inject call reaches this class by its name.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.zaltenia.zaltenia.R;

/**
 * findRequiredView fails with the quoted field name if an id is absent. castView casts to each
 * field's declared type, so phone_number must be an EditText and progress_verify a ProgressBar.
 */
public class Verification$$ViewInjector<T extends Verification> implements Injector<T> { @Override public void inject(final Finder finder, final T target, Object source) { View view; view = finder.findRequiredView(source, R.id.please_verify_label, "field 'pleaseVerifyLabel'"); target.pleaseVerifyLabel = finder.castView(view, R.id.please_verify_label, "field 'pleaseVerifyLabel'"); view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"); target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'"); view = finder.findRequiredView(source, R.id.code_label, "field 'codeLabel'"); target.codeLabel = finder.castView(view, R.id.code_label, "field 'codeLabel'"); view = finder.findRequiredView(source, R.id.verify_button, "field 'verifyButton'"); target.verifyButton = finder.castView(view, R.id.verify_button, "field 'verifyButton'"); view = finder.findRequiredView(source, R.id.otp_label, "field 'otpLabel'"); target.otpLabel = finder.castView(view, R.id.otp_label, "field 'otpLabel'"); view = finder.findRequiredView(source, R.id.progress_verify, "field 'progressBar'"); target.progressBar = finder.castView(view, R.id.progress_verify, "field 'progressBar'"); } @Override public void reset(T target) { target.pleaseVerifyLabel = null; target.phoneNumber = null; target.codeLabel = null; target.verifyButton = null; target.otpLabel = null; target.progressBar = null; } }
