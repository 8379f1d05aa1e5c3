/*
 * Checks the typed answer against the saved security answer. A match clears the saved PIN, lets a
 * launch from the splash screen carry on, opens the screen to set a new PIN and closes the lock
 * page.
 */
package engine.recorder.core.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.ChangePasswordActivity;
import com.app.autocallrecorder.activities.PasswordPageActivity;

import app.callrecord.util.PrefsHelper;

/**
 * Forgotten PIN, shown over PasswordPageActivity: asks the saved security question. The saved
 * answer (case ignored) clears the PIN, unlocks as the right PIN would, and opens
 * ChangePasswordActivity to set a new one.
 */
public class PasswordRecoveryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_recovery, container, false);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(PrefsHelper.getStringPrefOrDefault(getContext(), "PREF_SECURITY_QUESTION", ""));
        final EditText answerInput = view.findViewById(R.id.etv_pin_ans);
        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = PrefsHelper.getStringPrefOrDefault(getContext(), "PREF_SECURITY_ANSWER", "");
                // Spaces around the input are trimmed and case is ignored, so "Blue " matches
                // "blue". If no answer was saved, every input is rejected.
                if (answer.isEmpty() || !answer.equalsIgnoreCase(answerInput.getText().toString().trim())) {
                    answerInput.setError(getString(R.string.recovery_wrong_answer));
                    return;
                }
                // The cast requires that this fragment is only shown inside PasswordPageActivity.
                PasswordPageActivity page = (PasswordPageActivity) getActivity();
                // The PIN is cleared before the activities change, so the new PIN screen starts
                // with none set.
                PrefsHelper.saveStringPref(page, "PREF_SAVE_PASSWORD", "");
                // Only a launch from the splash screen runs the splash flow. Other launches just
                // go on to the change screen.
                if (page.getIntent().getBooleanExtra("from_splash", false)) {
                    page.handleSplashIntent();
                }
                startActivity(new Intent(page, ChangePasswordActivity.class));
                // Finishing after the new screen is started keeps Back from returning to the lock
                // page.
                page.finish();
            }
        });
        return view;
    }
}
