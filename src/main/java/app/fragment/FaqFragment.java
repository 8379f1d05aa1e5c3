/*
 * Presents an FAQ list as an accordion in which opening an answer closes the one opened before.
 * bindViews looks up seven arrow buttons, their seven answer layouts and a support button, and
 * registers this fragment as the click listener for all of them. onClick tracks the open answer
 * and the selected arrow in two fields and logs an analytics event for each opened question. The
 * support button instead opens OtherAppsFragment as a dialog.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.app.autocallrecorder.R;

import app.analytics.AnalyticsKt;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */
public class FaqFragment extends BaseFragment implements View.OnClickListener {

    public Button disableOtherAppButton;
    public ImageButton arrow1Button;
    public ImageButton arrow2Button;
    public ImageButton arrow3Button;
    public ImageButton arrow4Button;
    public ImageButton arrow5Button;
    public ImageButton arrow6Button;
    public ImageButton arrow7Button;
    /**
     * Arrow currently marked selected, or null when no answer has been opened through onClick.
     */
    public ImageButton selectedArrow;
    public LinearLayout answer1Layout;
    public LinearLayout answer2Layout;
    public LinearLayout answer3Layout;
    public LinearLayout answer4Layout;
    public LinearLayout answer5Layout;
    public LinearLayout answer6Layout;
    public LinearLayout answer7Layout;
    /**
     * Answer layout last made visible; it is hidden before any other arrow's answer is shown.
     */
    public LinearLayout openedAnswer;

    public FaqFragment() {
    }

    public static FaqFragment newInstance(int sectionNumber) {
        FaqFragment fragment = new FaqFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindViews(final View rootView) {
        super.bindViews(rootView);

        disableOtherAppButton = rootView.findViewById(R.id.btn_disable_other_app);
        arrow1Button = rootView.findViewById(R.id.arrow_1);
        arrow2Button = rootView.findViewById(R.id.arrow_2);
        arrow3Button = rootView.findViewById(R.id.arrow_3);
        arrow4Button = rootView.findViewById(R.id.arrow_4);
        arrow5Button = rootView.findViewById(R.id.arrow_5);
        arrow6Button = rootView.findViewById(R.id.arrow_6);
        arrow7Button = rootView.findViewById(R.id.arrow_7);
        answer1Layout = rootView.findViewById(R.id.ll_answer_1);
        answer2Layout = rootView.findViewById(R.id.ll_answer_2);
        answer3Layout = rootView.findViewById(R.id.ll_answer_3);
        answer4Layout = rootView.findViewById(R.id.ll_answer_4);
        answer5Layout = rootView.findViewById(R.id.ll_answer_5);
        answer6Layout = rootView.findViewById(R.id.ll_answer_6);
        answer7Layout = rootView.findViewById(R.id.ll_answer_7);

        // All eight controls share this fragment's onClick, which tells them apart by view id.
        disableOtherAppButton.setOnClickListener(this);
        arrow1Button.setOnClickListener(this);
        arrow2Button.setOnClickListener(this);
        arrow3Button.setOnClickListener(this);
        arrow4Button.setOnClickListener(this);
        arrow5Button.setOnClickListener(this);
        arrow6Button.setOnClickListener(this);
        arrow7Button.setOnClickListener(this);
    }

    @Override
    public void setupViews() {
        super.setupViews();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, after inflation, so onClick can compare ids and toggle layouts
        // through the fields.
        bindViews(view);
        setupViews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The support button is handled before the accordion logic, so tapping it leaves the open
        // answer and the selected arrow untouched.
        if (id == disableOtherAppButton.getId()) {
            showSupportDialog();
            return;
        }

        // Whatever answer this fragment opened last is hidden first.
        if (openedAnswer != null) {
            openedAnswer.setVisibility(View.GONE);
        }

        if (selectedArrow != null) {
            selectedArrow.setSelected(false);
            // Tapping the arrow that is already selected only collapses it: its answer was just
            // hidden, the arrow is cleared and the method returns. For example, with answer 2
            // open, tapping arrow 2 closes it, while tapping arrow 5 hides answer 2, deselects
            // arrow 2 and falls through to open answer 5.
            if (id == selectedArrow.getId()) {
                selectedArrow = null;
                return;
            }
        }

        // Each case logs Click_On_Faq_Issue with the question's own labels, shows its answer and
        // records it as the open one.
        switch (id) {
            case R.id.arrow_1:
                AnalyticsKt.logEventBundle(getContext(), "Click_On_Faq_Issue", "FAQISSUE1", "AN_Faq_Issue_1");
                answer1Layout.setVisibility(View.VISIBLE);
                openedAnswer = answer1Layout;
                break;
            case R.id.arrow_2:
                AnalyticsKt.logEventBundle(getContext(), "Click_On_Faq_Issue", "FAQISSUE2", "AN_Faq_Issue_2");
                answer2Layout.setVisibility(View.VISIBLE);
                openedAnswer = answer2Layout;
                break;
            case R.id.arrow_3:
                AnalyticsKt.logEventBundle(getContext(), "Click_On_Faq_Issue", "FAQISSUE3", "AN_Faq_Issue_3");
                answer3Layout.setVisibility(View.VISIBLE);
                openedAnswer = answer3Layout;
                break;
            case R.id.arrow_4:
                AnalyticsKt.logEventBundle(getContext(), "Click_On_Faq_Issue", "FAQISSUE4", "AN_Faq_Issue_4");
                answer4Layout.setVisibility(View.VISIBLE);
                openedAnswer = answer4Layout;
                break;
            case R.id.arrow_5:
                AnalyticsKt.logEventBundle(getContext(), "Click_On_Faq_Issue", "FAQISSUE5", "AN_Faq_Issue_5");
                answer5Layout.setVisibility(View.VISIBLE);
                openedAnswer = answer5Layout;
                break;
            case R.id.arrow_6:
                AnalyticsKt.logEventBundle(getContext(), "Click_On_Faq_Issue", "FAQISSUE6", "AN_Faq_Issue_6");
                answer6Layout.setVisibility(View.VISIBLE);
                openedAnswer = answer6Layout;
                break;
            case R.id.arrow_7:
                AnalyticsKt.logEventBundle(getContext(), "Click_On_Faq_Issue", "FAQISSUE7", "AN_Faq_Issue_7");
                answer7Layout.setVisibility(View.VISIBLE);
                openedAnswer = answer7Layout;
                break;
        }
        // The cast holds because only the support button and the seven arrows use this listener,
        // and the support button returned earlier.
        selectedArrow = (ImageButton) v;
        selectedArrow.setSelected(true);
    }

    public final void showSupportDialog() {
        // Shown through the child fragment manager and tagged with the dialog class's name.
        FragmentManager fm = getChildFragmentManager();
        OtherAppsFragment dialogFragment = OtherAppsFragment.newInstance();
        dialogFragment.show(fm, OtherAppsFragment.class.getName());
    }
}
