/*
 * Builds a list of three-digit lottery bets from a custom bottom-sheet keypad and submits them
 * through a presenter. Digit keys append to either the number field or the unit field, depending
 * on isNumberInputOn. Pattern keys (series, break, R, tri and kyan pat lae) fill mNumberMainList
 * from ThreeDNumberGenerator and replace the number field with a remark. OK turns that list, or
 * the single typed number, into Lottery rows that are appended to the adapter under a fresh group
 * id. Save totals the rows, applies the stored 3D discount and asks for confirmation. The
 * LotteryBet task then sends a LotteryBetRequest to the presenter, which answers through the
 * LotteryBetView callbacks.
 */
package com.velnolor.demo2d3d.lottery.three;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.login.model.UserInfo;
import com.velnolor.demo2d3d.lottery.LotteryBetPresenter;
import com.velnolor.demo2d3d.lottery.LotteryBetPresenterImpl;
import com.velnolor.demo2d3d.lottery.LotteryBetView;
import com.velnolor.demo2d3d.lottery.adapter.LotteryRecyclerViewAdapter;
import com.velnolor.demo2d3d.lottery.model.HotNumber;
import com.velnolor.demo2d3d.lottery.model.Lottery;
import com.velnolor.demo2d3d.lottery.model.LotteryBetRequest;
import com.velnolor.demo2d3d.util.DialogUtils;
import com.velnolor.demo2d3d.util.LDFormatter;
import com.velnolor.demo2d3d.util.LuckyDigitPreferences;
import com.velnolor.demo2d3d.util.ThreeDNumberGenerator;
import com.velnolor.demo2d3d.util.UniqueId;

import java.util.ArrayList;
import java.util.List;

public class ThreeDActivity extends AppCompatActivity implements LotteryBetView, View.OnClickListener,
        LotteryRecyclerViewAdapter.DeleteLotteryItemListener {

    private static final String TAG = "ThreeDActivity";

    /**
     * Plan title shown in the toolbar; it falls back to "Plan Name" only when extras exist but
     * lack the key.
     */
    private String mPlanName;
    /**
     * Term detail id from the intent; it stays null when absent and is passed as is to both the
     * hot-number request and the bet request.
     */
    private String mPlanDetailId;
    /**
     * Group id of the most recent OK; every row produced by one OK shares it, which lets
     * deleteLotteryItem remove a whole group.
     */
    private String mGroupId;
    private String mCustomerName;
    /**
     * Pattern text such as "*12" or "123R", set by the pattern keys, used as the row summary on OK
     * and reset to "" by the clean key.
     */
    private String mRemark;
    /**
     * Chooses the target of the digit keys: true sends digits to the number field, false to the
     * unit field.
     */
    private boolean isNumberInputOn = true;
    /**
     * Tells OK whether to bet the list built by a pattern key (true) or the three typed digits
     * (false); the pattern keys set it and OK and clean clear it.
     */
    private boolean isNumberSeries = false;
    /**
     * Mirrors the switch; while true, OK leaves the keypad sheet expanded for the next entry.
     */
    private boolean alwaysOpenKeyboard = false;
    private LinearLayout mLinearLayoutBottomSheet;
    private BottomSheetBehavior mBottomSheetBehavior;
    private ImageView mImageViewKeyboardClose;
    private TextView mTextViewNumber, mTextViewUnit, mTextViewKeyboardStatus;

    private RecyclerView mRecyclerViewLotteryPlan;
    private LotteryRecyclerViewAdapter mThreeDLotteryRecyclerViewAdapter;
    //3D keyboard buttons
    private Button mButtonFrontSeries, mButtonMiddleSeries, mButtonBackSeries, mButtonBreak,
            mButtonSeven, mButtonEight, mButtonNine, mButtonTri, mButtonFour, mButtonFive,
            mButtonSix, mButtonKyanPatLae, mButtonOne, mButtonTwo, mButtonThree, mButtonR,
            mButtonZero, mButtonClean, mButtonOk, mButtonAdded, mButtonSave;
    private Switch mSwitchOpenKeyboard;
    private LotteryBetPresenter mLotteryBetPresenter;
    /**
     * Armed by the first back press and cleared 2500 ms later, so only a second press inside that
     * window leaves the screen.
     */
    private boolean mBackPressToExit = false;
    private Toast mToast;
    /**
     * Numbers for the pending entry; each pattern key clears and refills it, and a plain entry
     * replaces it with just the typed number.
     */
    private List<String> mNumberMainList;
    /**
     * Filled only by hotNumberSuccess and shown from the menu, so it is empty until the presenter
     * answers.
     */
    private List<HotNumber> mHotNumberList;
    /**
     * Cleared by the front, middle, back, break and kyan pat lae keys, so R is refused after them
     * until OK or clean sets it back to true.
     */
    private boolean isAllowedReverse = true;
    /**
     * Running count of units added by generateLotteryList, reset on a successful sale; the amount
     * shown at save is recomputed from the adapter rows instead.
     */
    private int mTotalUnit;
    /**
     * Price per unit from the intent, 0 when missing, which makes every computed amount 0.
     */
    private int mUnitPrice;
    //Dialog
    private Dialog mDialogLoading;

    /**
     * The lists are created here so they already exist when onCreate starts the hot-number request
     * and when any callback later fills them.
     */
    public ThreeDActivity() {
        mNumberMainList = new ArrayList<>();
        mHotNumberList = new ArrayList<>();
        mTotalUnit = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thee_d);

        // Extras may be absent; in that case mPlanName stays null and mUnitPrice stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPlanName = bundle.getString("plan_name", "Plan Name");
            mPlanDetailId = bundle.getString("trem_detail_id", null);
            mUnitPrice = bundle.getInt("unit_price", 0);
        }
        //tool bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here because setSupportActionBar has just installed
            // the toolbar.
            getSupportActionBar().setTitle(mPlanName);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        //request hot numbers for this plan
        mLotteryBetPresenter = new LotteryBetPresenterImpl(this);
        // hotNumberSuccess touches only mHotNumberList, which already exists, so this request can
        // be issued before any view is looked up.
        mLotteryBetPresenter.requestHotNumber(mPlanDetailId);
        //bottom sheet
        mLinearLayoutBottomSheet = (LinearLayout) findViewById(R.id.linear_layout_bottom_sheet_3d_keyboard_layout);
        mBottomSheetBehavior = BottomSheetBehavior.from(mLinearLayoutBottomSheet);
        mBottomSheetBehavior.setHideable(true);
        // The keypad starts hidden; the Add button expands it, and the close icon or OK hides it
        // again.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mTextViewNumber = (TextView) findViewById(R.id.text_view_3d_bottom_sheet_number);
        // Tapping either field moves keypad focus to it and swaps the active and inactive
        // backgrounds.
        mTextViewNumber.setOnClickListener(this);
        mTextViewUnit = (TextView) findViewById(R.id.text_view_3d_bottom_sheet_unit);
        mTextViewUnit.setOnClickListener(this);
        mTextViewKeyboardStatus = (TextView) findViewById(R.id.text_view_3d_keyboard_status);
        //recycler view
        mRecyclerViewLotteryPlan = (RecyclerView) findViewById(R.id.recycler_view_three_d_plan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewLotteryPlan.setLayoutManager(linearLayoutManager);
        mRecyclerViewLotteryPlan.setHasFixedSize(true);
        mThreeDLotteryRecyclerViewAdapter = new LotteryRecyclerViewAdapter(this);
        mRecyclerViewLotteryPlan.setAdapter(mThreeDLotteryRecyclerViewAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerViewLotteryPlan.getContext(),
                linearLayoutManager.getOrientation());
        mRecyclerViewLotteryPlan.addItemDecoration(dividerItemDecoration);
        /*
         * KeyBoard
         * */
        mButtonFrontSeries = (Button) findViewById(R.id.button_3d_front_series);
        mButtonFrontSeries.setOnClickListener(this);
        mButtonMiddleSeries = (Button) findViewById(R.id.button_3d_middle_series);
        mButtonMiddleSeries.setOnClickListener(this);
        mButtonBackSeries = (Button) findViewById(R.id.button_3d_back_series);
        mButtonBackSeries.setOnClickListener(this);
        mButtonBreak = (Button) findViewById(R.id.button_3d_break);
        mButtonBreak.setOnClickListener(this);
        mButtonSeven = (Button) findViewById(R.id.button_3d_seven);
        mButtonSeven.setOnClickListener(this);
        mButtonEight = (Button) findViewById(R.id.button_3d_eight);
        mButtonEight.setOnClickListener(this);
        mButtonNine = (Button) findViewById(R.id.button_3d_nine);
        mButtonNine.setOnClickListener(this);
        mButtonTri = (Button) findViewById(R.id.button_3d_tri);
        mButtonTri.setOnClickListener(this);
        mButtonFour = (Button) findViewById(R.id.button_3d_four);
        mButtonFour.setOnClickListener(this);
        mButtonFive = (Button) findViewById(R.id.button_3d_five);
        mButtonFive.setOnClickListener(this);
        mButtonSix = (Button) findViewById(R.id.button_3d_six);
        mButtonSix.setOnClickListener(this);
        mButtonKyanPatLae = (Button) findViewById(R.id.button_3d_kyan_pat_lae);
        mButtonKyanPatLae.setOnClickListener(this);
        mButtonOne = (Button) findViewById(R.id.button_3d_one);
        mButtonOne.setOnClickListener(this);
        mButtonTwo = (Button) findViewById(R.id.button_3d_two);
        mButtonTwo.setOnClickListener(this);
        mButtonThree = (Button) findViewById(R.id.button_3d_three);
        mButtonThree.setOnClickListener(this);
        mButtonR = (Button) findViewById(R.id.button_3d_r);
        mButtonR.setOnClickListener(this);
        mButtonZero = (Button) findViewById(R.id.button_3d_zero);
        mButtonZero.setOnClickListener(this);
        mButtonClean = (Button) findViewById(R.id.button_3d_clean);
        mButtonClean.setOnClickListener(this);
        mButtonOk = (Button) findViewById(R.id.button_3d_ok);
        mButtonOk.setOnClickListener(this);
        mImageViewKeyboardClose = (ImageView) findViewById(R.id.image_view_3d_keyboard_close);
        mImageViewKeyboardClose.setOnClickListener(this);
        mButtonAdded = (Button) findViewById(R.id.button_3d_add);
        mButtonAdded.setOnClickListener(this);
        mButtonSave = (Button) findViewById(R.id.button_3d_save);
        mButtonSave.setOnClickListener(this);

        mSwitchOpenKeyboard = (Switch) findViewById(R.id.switch_open_keyboard);
        // The switch only changes alwaysOpenKeyboard and the status label; the sheet's current
        // state is left alone until the next OK.
        mSwitchOpenKeyboard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                alwaysOpenKeyboard = isChecked;
                if (isChecked) {
                    mTextViewKeyboardStatus.setText(getString(R.string.lbl_keyboard_not_close));
                } else {
                    mTextViewKeyboardStatus.setText(getString(R.string.lbl_keyboard_close));
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // All keypad buttons, both input fields and the close icon share this one listener, and it
        // dispatches on view id.
        switch (v.getId()) {
            case R.id.text_view_3d_bottom_sheet_number:
                changeFocusToNumber();
                break;
            case R.id.text_view_3d_bottom_sheet_unit:
                changeFocusToUnit();
                break;
            case R.id.button_3d_ok:
                // A unit is required first; when it is empty, focus moves to the unit field and
                // nothing is added.
                String unit = mTextViewUnit.getText().toString().trim();
                if (TextUtils.isEmpty(unit)) {
                    isNumberInputOn = false;
                    mTextViewNumber.setBackgroundResource(R.drawable.shape_inactive_edit_text);
                    mTextViewUnit.setBackgroundResource(R.drawable.shape_active_edit_text);
                    showToast(getString(R.string.lbl_empty_unit));
                    return;
                }
                if (isNumberSeries) {
                    // An empty list here means the last pattern key rejected its input, for
                    // example "1" for a front series, so focus returns to the number field.
                    if (mNumberMainList.size() == 0) {
                        isNumberInputOn = true;
                        mTextViewNumber.setBackgroundResource(R.drawable.shape_active_edit_text);
                        mTextViewUnit.setBackgroundResource(R.drawable.shape_inactive_edit_text);
                        showToast(getString(R.string.lbl_number_unit));
                        return;
                    } else {
                        // One new group id covers every row of this pattern, e.g. all numbers
                        // produced by "*12".
                        mGroupId = UniqueId.generate();
                        mThreeDLotteryRecyclerViewAdapter.appendList(generateLotteryList(mNumberMainList
                                , unit, mRemark, mGroupId));
                    }
                } else {
                    // A plain entry needs exactly three characters; with fewer or more, OK returns
                    // silently and leaves both fields for editing.
                    if (mTextViewNumber.getText().length() != 3)
                        return;
                    else {
                        mGroupId = UniqueId.generate();
                        //put the number in first position
                        mNumberMainList.clear();
                        // The remark passed below is "", so the confirmation toast in
                        // generateLotteryList shows the number itself, e.g. "123=5".
                        mNumberMainList.add(mTextViewNumber.getText().toString());
                        mThreeDLotteryRecyclerViewAdapter.appendList(generateLotteryList(mNumberMainList
                                , unit, "", mGroupId));
                    }
                }
                //Auto scroll to last item
                Handler handler = new Handler();
                // The 100 ms delay gives the adapter time to lay out the appended rows before the
                // list scrolls toward the end.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerViewLotteryPlan.smoothScrollToPosition(mThreeDLotteryRecyclerViewAdapter.getItemCount());
                    }
                }, 100);

                // Resets the keypad to plain number entry with focus on the number field, ready
                // for the next bet.
                mTextViewNumber.setText("");
                mTextViewUnit.setText("");
                isNumberInputOn = true;
                isNumberSeries = false;
                isAllowedReverse = true;
                mTextViewNumber.setBackgroundResource(R.drawable.shape_active_edit_text);
                mTextViewUnit.setBackgroundResource(R.drawable.shape_inactive_edit_text);
                if (!alwaysOpenKeyboard) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                break;

            // The flags change and the list empties before validation, so they hold even when the
            // typed value is rejected below, and no earlier series is added again.
            case R.id.button_3d_front_series:
                // Example: typed "12" passes the length checks, the number field becomes "*12" and
                // the list is filled by frontSeries("12").
                isNumberSeries = true;
                isAllowedReverse = false;
                String frontSeriesNumber = mTextViewNumber.getText().toString().trim();
                mNumberMainList.clear();
                if (TextUtils.isEmpty(frontSeriesNumber)) {
                    showToast(getString(R.string.lbl_empty_series_number));
                } else if (frontSeriesNumber.length() >= 3) {
                    showToast(getString(R.string.msg_more_than_two));
                } else if (frontSeriesNumber.length() < 2) {
                    showToast(getString(R.string.msg_to_be_two_digit));
                } else {
                    mRemark = "*" + frontSeriesNumber;
                    setFormat(mRemark);
                    mNumberMainList.addAll(ThreeDNumberGenerator.newInstance().frontSeries(frontSeriesNumber));
                    changeFocusToUnit();
                }
                break;
            case R.id.button_3d_middle_series:
                isNumberSeries = true;
                isAllowedReverse = false;
                String middleSeriesNumber = mTextViewNumber.getText().toString().trim();
                mNumberMainList.clear();
                if (TextUtils.isEmpty(middleSeriesNumber)) {
                    showToast(getString(R.string.lbl_empty_series_number));
                } else if (middleSeriesNumber.length() >= 3) {
                    showToast(getString(R.string.msg_more_than_two));
                } else if (middleSeriesNumber.length() < 2) {
                    showToast(getString(R.string.msg_to_be_two_digit));
                } else {
                    char[] chars = middleSeriesNumber.toCharArray();
                    // Example: "12" becomes the remark "1*2".
                    mRemark = chars[0] + "*" + chars[1];
                    setFormat(mRemark);
                    mNumberMainList.addAll(ThreeDNumberGenerator.newInstance().middleSeries(middleSeriesNumber));
                    changeFocusToUnit();
                }
                break;

            case R.id.button_3d_back_series:
                isNumberSeries = true;
                isAllowedReverse = false;
                String backSeriesNumber = mTextViewNumber.getText().toString().trim();
                mNumberMainList.clear();
                if (TextUtils.isEmpty(backSeriesNumber)) {
                    showToast(getString(R.string.lbl_empty_series_number));
                } else if (backSeriesNumber.length() >= 3) {
                    showToast(getString(R.string.msg_more_than_two));
                } else if (backSeriesNumber.length() < 2) {
                    showToast(getString(R.string.msg_to_be_two_digit));
                } else {
                    // Example: "12" becomes the remark "12*".
                    mRemark = backSeriesNumber + "*";
                    setFormat(mRemark);
                    mNumberMainList.addAll(ThreeDNumberGenerator.newInstance().backSeries(backSeriesNumber));
                    changeFocusToUnit();
                }
                break;
            case R.id.button_3d_break:
                // Break takes exactly one digit; for example "5" becomes the remark "5B".
                isNumberSeries = true;
                isAllowedReverse = false;
                String breakNumber = mTextViewNumber.getText().toString().trim();
                mNumberMainList.clear();
                if (TextUtils.isEmpty(breakNumber)) {
                    showToast(getString(R.string.lbl_empty_series_number));
                } else if (breakNumber.length() != 1) {
                    showToast(getString(R.string.msg_only_one_number));
                } else {
                    mRemark = breakNumber + "B";
                    setFormat(mRemark);
                    mNumberMainList.addAll(ThreeDNumberGenerator.newInstance().generateBreakNumber(breakNumber));
                    changeFocusToUnit();
                }
                break;
            case R.id.button_3d_r:
                // isNumberSeries is set first and cleared on each rejection; when reverse is
                // refused, the list and remark from the earlier pattern key stay as they were, so
                // OK still adds that pattern.
                isNumberSeries = true;
                if (isAllowedReverse) {
                    String reverseNumber = mTextViewNumber.getText().toString().trim();
                    mNumberMainList.clear();
                    if (TextUtils.isEmpty(reverseNumber)) {
                        showToast("\u1002\u100f\u1014\u1039\u1038\u1021\u101b\u1004\u1039\u1011\u100a\u1039\u1037\u1015\u102b\u104b \u107f\u1015\u102e\u1038\u1019\u103d R \u108f\u102d\u103d\u1015\u1039\u1015\u102b\u104b");
                        isNumberSeries = false;
                    } else if (reverseNumber.length() > 3) {
                        showToast(getString(R.string.msg_more_than_three));
                        isNumberSeries = false;
                    } else if (reverseNumber.length() < 3) {
                        showToast(getString(R.string.msg_to_be_three_digit));
                        isNumberSeries = false;
                    } else {
                        // Example: "123" becomes the remark "123R" and the list comes from
                        // generateReverseNumber("123").
                        mRemark = reverseNumber + "R";
                        setFormat(mRemark);
                        mNumberMainList.addAll(ThreeDNumberGenerator.newInstance().generateReverseNumber(reverseNumber));
                        changeFocusToUnit();
                    }
                } else {
                    showToast(getString(R.string.no_allowed_reverse));
                }
                break;
            // Tri needs no typed digits and leaves isAllowedReverse unchanged. Its list comes only
            // from the generator.
            case R.id.button_3d_tri:
                isNumberSeries = true;
                changeFocusToUnit();
                mRemark = "T";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(ThreeDNumberGenerator.newInstance().generateTri());
                break;
            case R.id.button_3d_kyan_pat_lae:
                // Same three-digit rule as R, but this key is not gated by isAllowedReverse and it
                // clears that flag; "123" becomes "123RR".
                isNumberSeries = true;
                isAllowedReverse = false;
                String kyanPatLaeNumber = mTextViewNumber.getText().toString().trim();
                mNumberMainList.clear();
                if (TextUtils.isEmpty(kyanPatLaeNumber)) {
                    isNumberSeries = false;
                    showToast("\u1002\u100f\u1014\u1039\u1038\u1021\u101b\u1004\u1039\u1011\u100a\u1039\u1037\u1015\u102b\u104b \u107f\u1015\u102e\u1038\u1019\u103d \u1000\u103a\u1036 R \u108f\u102d\u103d\u1015\u1039\u1015\u102b\u104b");
                } else if (kyanPatLaeNumber.length() > 3) {
                    isNumberSeries = false;
                    showToast(getString(R.string.msg_more_than_three));
                } else if (kyanPatLaeNumber.length() < 3) {
                    isNumberSeries = false;
                    showToast(getString(R.string.msg_to_be_three_digit));
                } else {
                    mRemark = kyanPatLaeNumber + "RR";
                    setFormat(mRemark);
                    mNumberMainList.addAll(ThreeDNumberGenerator.newInstance().generateKyanPatLae(kyanPatLaeNumber));
                    changeFocusToUnit();
                }
                break;
            //keyboard
            case R.id.button_3d_seven:
                // Each digit key sends its own label text to whichever field has focus. The number
                // field has no length cap here, because OK and the pattern keys check the length.
                if (isNumberInputOn) {
                    setNumberText(mButtonSeven.getText().toString().trim());
                } else {
                    setUnitText(mButtonSeven.getText().toString().trim());
                }
                break;
            case R.id.button_3d_eight:
                if (isNumberInputOn) {
                    setNumberText(mButtonEight.getText().toString().trim());
                } else {
                    setUnitText(mButtonEight.getText().toString().trim());
                }
                break;
            case R.id.button_3d_nine:
                if (isNumberInputOn) {
                    setNumberText(mButtonNine.getText().toString().trim());
                } else {
                    setUnitText(mButtonNine.getText().toString().trim());
                }
                break;
            case R.id.button_3d_four:
                if (isNumberInputOn) {
                    setNumberText(mButtonFour.getText().toString().trim());
                } else {
                    setUnitText(mButtonFour.getText().toString().trim());
                }
                break;
            case R.id.button_3d_five:
                if (isNumberInputOn) {
                    setNumberText(mButtonFive.getText().toString().trim());
                } else {
                    setUnitText(mButtonFive.getText().toString().trim());
                }
                break;
            case R.id.button_3d_six:
                if (isNumberInputOn) {
                    setNumberText(mButtonSix.getText().toString().trim());
                } else {
                    setUnitText(mButtonSix.getText().toString().trim());
                }
                break;
            case R.id.button_3d_one:
                if (isNumberInputOn) {
                    setNumberText(mButtonOne.getText().toString().trim());
                } else {
                    setUnitText(mButtonOne.getText().toString().trim());
                }
                break;
            case R.id.button_3d_two:
                if (isNumberInputOn) {
                    setNumberText(mButtonTwo.getText().toString().trim());
                } else {
                    setUnitText(mButtonTwo.getText().toString().trim());
                }
                break;
            case R.id.button_3d_three:
                if (isNumberInputOn) {
                    setNumberText(mButtonThree.getText().toString().trim());
                } else {
                    setUnitText(mButtonThree.getText().toString().trim());
                }
                break;
            case R.id.button_3d_zero:
                if (isNumberInputOn) {
                    setNumberText(mButtonZero.getText().toString().trim());
                } else {
                    setUnitText(mButtonZero.getText().toString().trim());
                }
                break;
            case R.id.button_3d_add:
                // Shows the keypad; it stays up until the close icon or an OK while the switch is
                // off.
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.button_3d_save:
                lotteryBetConfirm();
                break;
            case R.id.image_view_3d_keyboard_close:
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;

            // Only the focused field is cleared, but series mode, reverse permission and the
            // remark reset whichever field has focus. Leaving series mode also empties the number
            // field, whose pattern (such as "*12") is no number to bet on.
            case R.id.button_3d_clean:
                if (isNumberSeries) {
                    mTextViewNumber.setText("");
                }
                isNumberSeries = false;
                isAllowedReverse = true;
                mRemark = "";
                if (isNumberInputOn) {
                    mTextViewNumber.setText("");
                } else {
                    mTextViewUnit.setText("");
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lottery, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_hot_number:
                // Shows whatever hot numbers have arrived so far, which may be none.
                DialogUtils.newInstance(ThreeDActivity.this).showHotNumber(mHotNumberList);
                return true;
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ------< back > --------");
        // Example: a second press 1 s after the first exits; a press 3 s later only arms the exit
        // again and shows the toast once more.
        if (mBackPressToExit) {
            super.onBackPressed();
            return;
        }
        this.mBackPressToExit = true;
        // The toast is kept in a field so onPause can cancel it.
        mToast = DialogUtils.newInstance(ThreeDActivity.this).getToast(getString(R.string.msg_back_press));
        mToast.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBackPressToExit = false;
            }
        }, 2500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the back-press toast so it does not stay over the next screen.
        if (mToast != null) {
            mToast.cancel();
        }
    }

    @Override
    public void deleteLotteryItem(final int position) {
        // Called by the adapter with the tapped row position; the dialog offers cancel,
        // delete-group and delete-single, and each button dismisses the dialog first.
        final Dialog deleteDialog = DialogUtils.newInstance(this).showDeleteConfirmDialog();
        Button buttonCancel = (Button) deleteDialog.findViewById(R.id.button_confirm_delete_dialog_cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        Button buttonDeleteAll = (Button) deleteDialog.findViewById(R.id.button_confirm_delete_dialog_delete_all);
        buttonDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // The row is read before clearing so its group id can tell the adapter which
                // related rows to remove together with this position.
                Lottery lottery = mThreeDLotteryRecyclerViewAdapter.getItem(position);
                mThreeDLotteryRecyclerViewAdapter.clearAllItems(position, lottery.getGroupID());
            }
        });
        Button buttonDeleteSingle = (Button) deleteDialog.findViewById(R.id.button_confirm_delete_dialog_singal);
        buttonDeleteSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                mThreeDLotteryRecyclerViewAdapter.removeAtPosition(position);
            }
        });
        deleteDialog.show();
    }

    @Override
    public void showLoading() {
        // A second call while the dialog is up does nothing, so repeated presenter calls cannot
        // stack dialogs.
        if (mDialogLoading == null) {
            mDialogLoading = DialogUtils.newInstance(this).showProgressDialog();
            mDialogLoading.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
            // Clearing the reference lets the next showLoading create a fresh dialog.
            mDialogLoading = null;
        }
    }

    @Override
    public void showError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void lotterySaleSuccess(String message) {
        // After a successful sale, the rows, the pending numbers and the running unit count are
        // all reset before the success dialog appears.
        mThreeDLotteryRecyclerViewAdapter.removeData();
        mNumberMainList.clear();
        mTotalUnit = 0;
        DialogUtils.newInstance(this).showBetSuccessDialog(message);
    }

    @Override
    public void showNetworkFailed() {
        Toast.makeText(this, getString(R.string.failed_network_connection), Toast.LENGTH_LONG).show();
    }

    @Override
    public void hotNumberSuccess(List<HotNumber> hotNumberList) {
        // Replaces rather than appends, so a repeated response does not duplicate entries.
        mHotNumberList.clear();
        mHotNumberList.addAll(hotNumberList);
    }


    /**
     * Makes the digit keys type into the number field and marks it as active.
     */
    public void changeFocusToNumber() {
        isNumberInputOn = true;
        mTextViewNumber.setBackgroundResource(R.drawable.shape_active_edit_text);
        mTextViewUnit.setBackgroundResource(R.drawable.shape_inactive_edit_text);
    }

    /**
     * Makes the digit keys type into the unit field; the pattern keys call this once their list is
     * ready.
     */
    public void changeFocusToUnit() {
        isNumberInputOn = false;
        mTextViewNumber.setBackgroundResource(R.drawable.shape_inactive_edit_text);
        mTextViewUnit.setBackgroundResource(R.drawable.shape_active_edit_text);
    }

    private void showToast(String message) {
        // Each call builds a new centered toast; unlike mToast, these are not cancelled in
        // onPause.
        Toast toast = Toast.makeText(ThreeDActivity.this,
                message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /*
    * private method
    * */
    private void setNumberText(String text) {
        // Appends one key's text to the current number text.
        String str = mTextViewNumber.getText().toString() + text;
        mTextViewNumber.setText(str);
    }

    private void setFormat(String text) {
        // Replaces the whole number field with the pattern remark, so the pattern rather than
        // digits is shown while the unit is entered.
        mTextViewNumber.setText(text);
    }

    private void setUnitText(String text) {
        String str = mTextViewUnit.getText().toString() + text;
        // A digit that would take the unit past int range is not added.
        if (Long.parseLong(str) > Integer.MAX_VALUE) {
            return;
        }
        mTextViewUnit.setText(str);
    }

    private List<Lottery> generateLotteryList(List<String> numberList, String unit, String remark, String groupId) {
        // The discount comes from the stored user info and is copied onto every row of this entry.
        int discount = LuckyDigitPreferences.newInstance(ThreeDActivity.this).getUserInfo().getDiscount3D();
        List<Lottery> lotteryList = new ArrayList<>();
        for (int i = 0; i < numberList.size(); i++) {
            Lottery lottery = new Lottery();
            lottery.setNum(numberList.get(i));
            lottery.setGroupID(groupId);
            // The unit field holds only keypad digits, kept within int range by setUnitText.
            lottery.setUnit(Integer.valueOf(unit));
            lottery.setDiscount(discount);
            lottery.setSummary(remark);
            // Only the first row of a group is flagged, so a single plain entry is always its
            // group's first row.
            if (i == 0) {
                lottery.setFirstLottery(true);
            } else {
                lottery.setFirstLottery(false);
            }
            lotteryList.add(lottery);
        }
        // Example: 10 generated numbers at unit 5 add 50 to mTotalUnit.
        int total = lotteryList.size() * Integer.valueOf(unit);
        mTotalUnit = mTotalUnit + total;
        String remarkLog;
        // With no remark the toast names the first number, as in "123=5"; otherwise it names the
        // pattern, as in "*12=5".
        if (remark.compareTo("") == 0) {
            remarkLog = numberList.get(0);
        } else {
            remarkLog = remark;
        }
        showToast(remarkLog + "=" + unit);
        return lotteryList;
    }

    private void lotteryBetConfirm() {
        // The final amount is the sum of row units times mUnitPrice, reduced by the discount
        // percentage. Example: 50 units at price 100 with discount 10 gives 5000, then 5000 × 90 =
        // 450000, then / 100 = 4500.
        long discount = LuckyDigitPreferences.newInstance(ThreeDActivity.this).getUserInfo().getDiscount3D();
        Log.d(TAG, "lotteryBetConfirm: mTotalUnit: " + mTotalUnit + ", mUnitPrice: " + mUnitPrice + ", discount: " + discount);
        long unit = 0;
        // Summing into a long keeps the total of many int units, and the products below, from
        // wrapping at int range.
        for (Lottery lottery : mThreeDLotteryRecyclerViewAdapter.getLottery()) {
            unit += lottery.getUnit();
        }
        long total = unit * mUnitPrice; //Amount without discount
        Log.d(TAG, "lotteryBetConfirm: unit * mUnitPrice > " + total);
        long disAmt = 100 - discount;
        // Multiplying before dividing keeps the truncation to a single step; for example 4999 × 90
        // = 449910, and 449910 / 100 = 4499.
        long totalWithDiscount = total * disAmt;
        Log.d(TAG, "lotteryBetConfirm disAmt: " + disAmt + ", actualAmount * disAmt = " + totalWithDiscount);
        long finalAmount = totalWithDiscount / 100;
        Log.d(TAG, "lotteryBetConfirm finalAmount: " + finalAmount);

        // The dialog shows the discount, the unit total and the discounted amount, all computed
        // above from the adapter rows.
        final Dialog confirmDialog = DialogUtils.newInstance(this).showBetConfirmDialog(Long.toString(discount),
                LDFormatter.format(unit), LDFormatter.format(finalAmount));
        final EditText editTextCustomerName = (EditText) confirmDialog.findViewById(R.id.edit_text_user_bet);
        Button ok = (Button) confirmDialog.findViewById(R.id.button_bet_confirm_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // Only a non-empty list is sent; a blank name field sends the customer name as "".
                if (mThreeDLotteryRecyclerViewAdapter.getLottery().size() > 0) {
                    if (editTextCustomerName.length() > 0) {
                        mCustomerName = editTextCustomerName.getText().toString();
                    } else {
                        mCustomerName = "";
                    }
                    //perform bet data
                    new LotteryBet().execute();
                }
            }
        });
        Button cancel = (Button) confirmDialog.findViewById(R.id.button_bet_confirm_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.show();
    }

    /**
     * The adapter list is read in doInBackground, and the request is built and handed to the
     * presenter in onPostExecute on the UI thread.
     */
    private class LotteryBet extends AsyncTask<Void, Void, List<Lottery>> {

        /**
         * User info is read when the task object is created, which happens in the confirm button's
         * click handler.
         */
        UserInfo userInfo = LuckyDigitPreferences.newInstance(ThreeDActivity.this).getUserInfo();

        @Override
        protected List<Lottery> doInBackground(Void... params) {
            // Returns the adapter's list as given; no copy is made here.
            return mThreeDLotteryRecyclerViewAdapter.getLottery();
        }

        @Override
        protected void onPostExecute(List<Lottery> lotteryList) {
            super.onPostExecute(lotteryList);
            LotteryBetRequest lotteryBetRequest = new LotteryBetRequest();
            lotteryBetRequest.setUserID(userInfo.getUserID());
            lotteryBetRequest.setCustomerName(userInfo.getUserNo());
            lotteryBetRequest.setTermDetailID(mPlanDetailId);
            lotteryBetRequest.setCustomerName(mCustomerName);
            lotteryBetRequest.setLotteryList(lotteryList);
            // The JSON string is only logged; the presenter receives the request object itself.
            String jsonData = new Gson().toJson(lotteryBetRequest);
            Log.d(TAG, "onPostExecute: Bet Data: " + jsonData);
            //post bet data
            mLotteryBetPresenter.betLottery(lotteryBetRequest);
        }
    }

}
