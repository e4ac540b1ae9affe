/*
 * Drives a 2D bet-entry screen in which a bottom-sheet keypad builds up a number text and a unit
 * text, while pattern keys fill a shared list of two-digit numbers from TwoDNumberGenerator.
 * Pressing OK turns that list plus the unit into Lottery rows that share one generated group id,
 * and appends them to the RecyclerView adapter, which holds every pending bet. Save sums the
 * adapter rows into a discounted price for a confirm dialog, and confirming runs a small AsyncTask
 * that builds a LotteryBetRequest and hands it to the presenter. The presenter answers through the
 * LotteryBetView callbacks for loading, errors, hot numbers and a finished sale, and a finished
 * sale clears the pending rows. The flags isNumberInputOn, isNumberSeries and isAllowReverse
 * decide where digits go and how OK reads the number field.
 */
package com.velnolor.demo2d3d.lottery.two;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AlertDialog;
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
import android.widget.ArrayAdapter;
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
import com.velnolor.demo2d3d.util.TwoDNumberGenerator;
import com.velnolor.demo2d3d.util.UniqueId;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for every key, the presenter's view, and the adapter's
 * delete callback, so all input and results meet in this one class.
 */
public class TwoDActivity extends AppCompatActivity implements LotteryBetView, View.OnClickListener, LotteryRecyclerViewAdapter.DeleteLotteryItemListener
{
    private static final String TAG = "TwoDActivity";

    /**
     * Holds the typed digits, or the remark label after a pattern key; the seeded keys and R read
     * their seed from here.
     */
    private TextView mTextViewNumber;
    /**
     * Unit digits are appended here by setUnitText, and OK parses the result with Integer.valueOf.
     */
    private TextView mTextViewUnit;
    /**
     * Its text follows the keep-open switch.
     */
    private TextView mTextViewKeyboardStatus;

    /**
     * Pattern keys: each one replaces mNumberMainList with a generated set and moves input to the
     * unit field.
     */
    private Button mButtonSoneSone;
    private Button mButtonMaMa;
    private Button mButtonSoneMa;
    private Button mButtonMaSone;
    private Button mButtonFrontSone;
    private Button mButtonBackSone;
    private Button mButtonFrontMa;
    private Button mButtonBackMa;
    private Button mButtonSonePuu;
    private Button mButtonMaPuu;
    private Button mButtonFrontSeries;
    private Button mButtonBackSeries;
    private Button mButtonPower;
    private Button mButtonNetKhat;
    private Button mButtonBreak;
    private Button mButtonAePeePauk;
    private Button mButtonAePeePaukMinus;
    private Button mButtonMore;

    /**
     * Digit keys append their own label text, so each button's text is the digit it types.
     */
    private Button mButtonSeven;
    private Button mButtonEight;
    private Button mButtonNine;
    private Button mButtonFour;
    private Button mButtonFive;
    private Button mButtonSix;
    private Button mButtonOne;
    private Button mButtonTwo;
    private Button mButtonThree;
    private Button mButtonZero;

    /**
     * AePar, AePuu and R are pattern keys placed on the keypad; Clean and Ok act on the fields.
     */
    private Button mButtonAePar;
    private Button mButtonAePuu;
    private Button mButtonR;
    private Button mButtonClean;
    private Button mButtonOk;

    /**
     * Added opens the keypad sheet; Save starts the price confirmation when rows exist.
     */
    private Button mButtonAdded;
    private Button mButtonSave;

    /**
     * Stored as each row's summary and used in the OK toast; a plain typed number sets it to "",
     * so the toast shows the number instead.
     */
    private String mRemark;

    /**
     * When true, digit keys and Clean act on the number field; when false, on the unit field. The
     * field backgrounds are switched in step with it.
     */
    private boolean isNumberInputOn = true;
    /**
     * When true, mNumberMainList already holds the numbers to bet, so OK skips the two-digit check
     * on the number field.
     */
    private boolean isNumberSeries = false;
    /**
     * Mirrors the switch; when true, OK leaves the sheet open for the next entry.
     */
    private boolean alwaysOpenKeyboard = false;
    /**
     * Set by the first back press and cleared 2500 ms later; a second press inside that window
     * exits.
     */
    private boolean mBackPressToExit = false;
    /**
     * Cleared by every pattern key and set again by OK, so R is accepted only for a typed number
     * since the last OK.
     */
    private boolean isAllowReverse = true;

    /**
     * The sheet holding the keypad; it starts hidden and is opened by the Added button.
     */
    private LinearLayout mLinearLayoutBottomSheet;
    private BottomSheetBehavior mBottomSheetBehavior;

    private ImageView mImageView2dKeyboardClose;
    private Switch mSwitchOpenKeyboard;

    private RecyclerView mRecyclerViewLotteryList;
    /**
     * Holds all pending rows; save, delete and the bet request all read from it.
     */
    private LotteryRecyclerViewAdapter mLotteryRecyclerViewAdapter;

    /**
     * Non-null only while the progress dialog is up, which keeps repeated showLoading calls from
     * stacking dialogs.
     */
    private Dialog mDialogLoading;
    /**
     * Filled from the confirm dialog just before the bet task runs.
     */
    private String mCustomerName;

    private LotteryBetPresenter mLotteryBetPresenter;
    /**
     * Numbers for the next OK. Each pattern key clears and refills it, and OK on a typed number
     * replaces it with that one number.
     */
    private List<String> mNumberMainList = new ArrayList<>();

    /**
     * Defined Plan Info
     */
    private String mPlanName;
    /**
     * Read from the "trem_detail_id" extra; sent with both the hot number request and the bet
     * request.
     */
    private String mPlanDetailId;
    /**
     * Price per unit, 0 when the extra is missing, which makes every computed total price 0.
     */
    private int mUnitPrice;
    /**
     * Last back-press toast, kept so onPause can cancel it.
     */
    private Toast mToast;

    /**
     * A fresh id for each OK, shared by every row from that press, which lets delete-all remove
     * that group together.
     */
    private String mGroupId;
    /**
     * Replaced by hotNumberSuccess and shown from the menu; it stays empty until the reply
     * arrives.
     */
    private List<HotNumber> mHotNumberList = new ArrayList<>();

    /**
     * Grows by rows times unit on each OK and is reset after a sale; the confirm dialog's totals
     * are summed from the adapter rows instead.
     */
    private int mTotalUnit = 0;      // Total Unit Checking

    /**
     * Reads the plan extras, sets up the toolbar, wires the list and presenter, asks for hot
     * numbers, then binds every key to onClick; the keypad sheet starts hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_d);

        // Get Plan Information
        Bundle bundle = getIntent().getExtras();
        // Without extras the plan name, detail id and unit price keep null, null and 0.
        if (bundle != null) {
            mPlanName = bundle.getString("plan_name", "Plan Name");
            mPlanDetailId = bundle.getString("trem_detail_id", null);
            mUnitPrice = bundle.getInt("unit_price", 0);
        }

        /** Set Toolbar */
        Toolbar toolbar = findViewById(R.id.tool_bar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The title is the plan name from the extras, or "Plan Name" when that extra is
            // absent.
            getSupportActionBar().setTitle(mPlanName);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The presenter must exist before requestHotNumber is called a few lines below.
        mLotteryBetPresenter = new LotteryBetPresenterImpl(this);
        mRecyclerViewLotteryList = findViewById(R.id.recycler_view_two_d_plan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewLotteryList.setLayoutManager(layoutManager);
        mRecyclerViewLotteryList.setHasFixedSize(true);
        // The activity is passed in because it implements the adapter's delete-listener interface.
        mLotteryRecyclerViewAdapter = new LotteryRecyclerViewAdapter(this);
        mRecyclerViewLotteryList.setAdapter(mLotteryRecyclerViewAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerViewLotteryList.getContext(),
                layoutManager.getOrientation());
        mRecyclerViewLotteryList.addItemDecoration(dividerItemDecoration);

        // Just get hot number from server
        mLotteryBetPresenter.requestHotNumber(mPlanDetailId);

        mButtonAdded = findViewById(R.id.button_2d_add);
        mButtonAdded.setOnClickListener(this);

        mButtonSave = findViewById(R.id.button_2d_save);
        mButtonSave.setOnClickListener(this);

        mLinearLayoutBottomSheet = findViewById(R.id.linear_layout_bottom_sheet_2d_keyboard_layout);
        // The sheet must be hideable before it is put in STATE_HIDDEN, because BottomSheetBehavior
        // only hides a hideable sheet.
        mBottomSheetBehavior = BottomSheetBehavior.from(mLinearLayoutBottomSheet);
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // Tapping the number or unit field moves input focus to it; see the last two cases of
        // onClick.
        mTextViewNumber = findViewById(R.id.text_view_2d_bottom_sheet_number);
        mTextViewNumber.setOnClickListener(this);

        mTextViewUnit = findViewById(R.id.text_view_2d_bottom_sheet_unit);
        mTextViewUnit.setOnClickListener(this);

        mTextViewKeyboardStatus = findViewById(R.id.text_view_2d_keyboard_status);

        mButtonSoneSone = findViewById(R.id.button_2d_sone_sone);
        mButtonSoneSone.setOnClickListener(this);

        mButtonMaMa = findViewById(R.id.button_2d_ma_ma);
        mButtonMaMa.setOnClickListener(this);

        mButtonSoneMa = findViewById(R.id.button_2d_sone_ma);
        mButtonSoneMa.setOnClickListener(this);

        mButtonMaSone = findViewById(R.id.button_2d_ma_sone);
        mButtonMaSone.setOnClickListener(this);

        mButtonFrontSone = findViewById(R.id.button_2d_front_sone);
        mButtonFrontSone.setOnClickListener(this);

        mButtonBackSone = findViewById(R.id.button_2d_back_sone);
        mButtonBackSone.setOnClickListener(this);

        mButtonFrontMa = findViewById(R.id.button_2d_front_ma);
        mButtonFrontMa.setOnClickListener(this);

        mButtonBackMa = findViewById(R.id.button_2d_back_ma);
        mButtonBackMa.setOnClickListener(this);


        mButtonSonePuu = findViewById(R.id.button_2d_sone_puu);
        mButtonSonePuu.setOnClickListener(this);

        mButtonMaPuu = findViewById(R.id.button_2d_ma_puu);
        mButtonMaPuu.setOnClickListener(this);

        mButtonFrontSeries = findViewById(R.id.button_2d_front_series);
        mButtonFrontSeries.setOnClickListener(this);

        mButtonBackSeries = findViewById(R.id.button_2d_back_series);
        mButtonBackSeries.setOnClickListener(this);

        mButtonPower = findViewById(R.id.button_2d_power);
        mButtonPower.setOnClickListener(this);

        mButtonNetKhat = findViewById(R.id.button_2d_net_khet);
        mButtonNetKhat.setOnClickListener(this);

        mButtonBreak = findViewById(R.id.button_2d_break);
        mButtonBreak.setOnClickListener(this);

        mButtonAePeePauk = findViewById(R.id.button_2d_ae_pe_pauk);
        mButtonAePeePauk.setOnClickListener(this);

        mButtonAePeePaukMinus = findViewById(R.id.button_2d_ae_pe_pauk_minus);
        mButtonAePeePaukMinus.setOnClickListener(this);

        mButtonMore = findViewById(R.id.button_2d_more);
        mButtonMore.setOnClickListener(this);


        mButtonSeven = findViewById(R.id.button_2d_seven);
        mButtonSeven.setOnClickListener(this);

        mButtonEight = findViewById(R.id.button_2d_eight);
        mButtonEight.setOnClickListener(this);

        mButtonNine = findViewById(R.id.button_2d_nine);
        mButtonNine.setOnClickListener(this);

        mButtonAePar = findViewById(R.id.button_2d_ae_par);
        mButtonAePar.setOnClickListener(this);

        mButtonFour = findViewById(R.id.button_2d_four);
        mButtonFour.setOnClickListener(this);

        mButtonFive = findViewById(R.id.button_2d_five);
        mButtonFive.setOnClickListener(this);

        mButtonSix = findViewById(R.id.button_2d_six);
        mButtonSix.setOnClickListener(this);

        mButtonAePuu = findViewById(R.id.button_2d_ae_puu);
        mButtonAePuu.setOnClickListener(this);

        mButtonOne = findViewById(R.id.button_2d_one);
        mButtonOne.setOnClickListener(this);

        mButtonTwo = findViewById(R.id.button_2d_two);
        mButtonTwo.setOnClickListener(this);

        mButtonThree = findViewById(R.id.button_2d_three);
        mButtonThree.setOnClickListener(this);

        mButtonR = findViewById(R.id.button_2d_r);
        mButtonR.setOnClickListener(this);

        mButtonZero = findViewById(R.id.button_2d_zero);
        mButtonZero.setOnClickListener(this);

        mButtonClean = findViewById(R.id.button_2d_clean);
        mButtonClean.setOnClickListener(this);

        mButtonOk = findViewById(R.id.button_2d_ok);
        mButtonOk.setOnClickListener(this);

        /** Keyboard Close */
        mImageView2dKeyboardClose = findViewById(R.id.image_view_2d_keyboard_close);
        mImageView2dKeyboardClose.setOnClickListener(this);

        mSwitchOpenKeyboard = findViewById(R.id.switch_2d_open_keyboard);
        // Sets alwaysOpenKeyboard, which OK checks before hiding the sheet, and updates the status
        // label.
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

    /**
     * One switch serves every key. Pattern keys follow one shape: isNumberSeries on,
     * isAllowReverse off, a remark set and usually shown in the number field, mNumberMainList
     * replaced, then changeFocus so the next digits type the unit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_2d_sone_sone:
                // Needs no seed; the remark "SS" labels the generated set.
                isNumberSeries = true;
                isAllowReverse = false;
                mRemark = "SS";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().generateSoneSoneNumber());
                changeFocus();
                break;

            case R.id.button_2d_ma_ma:
                isNumberSeries = true;
                isAllowReverse = false;
                mRemark = "MM";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().generateMaMaNumber());
                changeFocus();
                break;

            // Needs no seed; the remark "SM" labels the generated set.
            case R.id.button_2d_sone_ma:
                isNumberSeries = true;
                isAllowReverse = false;
                setNumberText(mButtonSoneMa.getText().toString().trim());
                mRemark = "SM";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().generateSoneMaNumber());
                changeFocus();
                break;

            case R.id.button_2d_ma_sone:
                isNumberSeries = true;
                isAllowReverse = false;
                mRemark = "MS";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().generateMaSoneNumber());
                changeFocus();
                break;

            // A typed seed of "3" gives the remark "S3", and the list comes from frontSone("3").
            case R.id.button_2d_front_sone:
                isNumberSeries = true;
                isAllowReverse = false;
                // Seeded keys use the typed digits as the seed. On an empty seed they toast and
                // drop series mode, so the next OK takes the typed number, as after an empty R.
                String frontSone = mTextViewNumber.getText().toString().trim();
                if (TextUtils.isEmpty(frontSone)) {
                    isNumberSeries = false;
                    showToast(getString(R.string.lbl_empty_series_number));
                    return;
                }
                mRemark = "S" + frontSone;
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().frontSone(frontSone));
                changeFocus();
                break;

            // A typed seed of "3" gives the remark "3S".
            case R.id.button_2d_back_sone:
                isNumberSeries = true;
                isAllowReverse = false;
                String backSone = mTextViewNumber.getText().toString().trim();
                if (TextUtils.isEmpty(backSone)) {
                    isNumberSeries = false;
                    showToast(getString(R.string.lbl_empty_series_number));
                    return;
                }
                mRemark = backSone + "S";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().backSone(backSone));
                changeFocus();
                break;

            // A typed seed of "4" gives the remark "M4".
            case R.id.button_2d_front_ma:
                isNumberSeries = true;
                isAllowReverse = false;
                String frontMa = mTextViewNumber.getText().toString().trim();
                if (TextUtils.isEmpty(frontMa)) {
                    isNumberSeries = false;
                    showToast(getString(R.string.lbl_empty_series_number));
                    return;
                }
                mRemark = "M" + frontMa;
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().frontMa(frontMa));
                changeFocus();
                break;

            // A typed seed of "4" gives the remark "4M".
            case R.id.button_2d_back_ma:
                isNumberSeries = true;
                isAllowReverse = false;
                String backMa = mTextViewNumber.getText().toString().trim();
                if (TextUtils.isEmpty(backMa)) {
                    isNumberSeries = false;
                    showToast(getString(R.string.lbl_empty_series_number));
                    return;
                }
                mRemark = backMa + "M";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().backMa(backMa));
                changeFocus();
                break;

            // Needs no seed; the remark is "SP".
            case R.id.button_2d_sone_puu:
                isNumberSeries = true;
                isAllowReverse = false;
                mRemark = "SP";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().generateSonePu());
                changeFocus();
                break;

            case R.id.button_2d_ma_puu:
                isNumberSeries = true;
                isAllowReverse = false;
                setNumberText(mButtonMaPuu.getText().toString().trim());
                mRemark = "MP";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().generateMaPu());
                changeFocus();
                break;

            // A typed seed of "5" gives the remark "*5".
            case R.id.button_2d_front_series:
                isNumberSeries = true;
                isAllowReverse = false;
                String frontSeries = mTextViewNumber.getText().toString().trim();
                if (TextUtils.isEmpty(frontSeries)) {
                    isNumberSeries = false;
                    showToast(getString(R.string.lbl_empty_series_number));
                    return;
                }
                mRemark = "*" + frontSeries;
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().frontSeries(frontSeries));
                changeFocus();
                break;

            // A typed seed of "5" gives the remark "5*".
            case R.id.button_2d_back_series:
                isNumberSeries = true;
                isAllowReverse = false;
                String backSeries = mTextViewNumber.getText().toString().trim();
                if (TextUtils.isEmpty(backSeries)) {
                    isNumberSeries = false;
                    showToast(getString(R.string.lbl_empty_series_number));
                    return;
                }
                mRemark = backSeries + "*";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().backSeries(backSeries));
                changeFocus();
                break;

            // Needs no seed; the remark is "W".
            case R.id.button_2d_power:
                isNumberSeries = true;
                isAllowReverse = false;
                mRemark = "W";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().power());
                changeFocus();
                break;

            // Needs no seed; the remark is "K".
            case R.id.button_2d_net_khet:
                isNumberSeries = true;
                isAllowReverse = false;
                mRemark = "K";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().netkhat());
                changeFocus();
                break;

            // Uses the typed digits as its seed, with its own empty-input message; "7" gives the
            // remark "7B".
            case R.id.button_2d_break:
                isNumberSeries = true;
                isAllowReverse = false;
                String number = mTextViewNumber.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    isNumberSeries = false;
                    showToast(getString(R.string.lbl_empty_break));
                    return;
                }
                mRemark = number + "B";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().twoDigitBreak(number));
                changeFocus();
                break;

            // "12" gives the remark "12AP", and the list comes from aepeepaukNumber("12").
            case R.id.button_2d_ae_pe_pauk:
                isNumberSeries = true;
                isAllowReverse = false;
                String aePePauk = mTextViewNumber.getText().toString().trim();
                if (TextUtils.isEmpty(aePePauk)) {
                    isNumberSeries = false;
                    showToast(getString(R.string.lbl_empty_nummber));
                    return;
                }
                mRemark = aePePauk + "AP";
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().aepeepaukNumber(aePePauk));
                changeFocus();
                break;

            // "12" gives the remark "12AP-".
            case R.id.button_2d_ae_pe_pauk_minus:
                isNumberSeries = true;
                isAllowReverse = false;
                String aePePaukMinus = mTextViewNumber.getText().toString().trim();
                if (TextUtils.isEmpty(aePePaukMinus)) {
                    isNumberSeries = false;
                    showToast(getString(R.string.lbl_empty_nummber));
                    return;
                }
                mRemark = aePePaukMinus + "AP-";

                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().aepeepaukMinusNumber(aePePaukMinus));
                changeFocus();
                break;

            // Opens a list dialog whose choice is handled by generateMoreNumber.
            case R.id.button_2d_more:
                showMoreDialog();
                break;

            // With number input on, pressing 1 then 2 builds "12"; with unit input on, the same
            // presses build the unit.
            case R.id.button_2d_seven:
                if (isNumberInputOn) {
                    setNumberText(mButtonSeven.getText().toString().trim());
                } else {
                    setUnitText(mButtonSeven.getText().toString().trim());
                }
                break;

            case R.id.button_2d_eight:
                if (isNumberInputOn) {
                    setNumberText(mButtonEight.getText().toString().trim());
                } else {
                    setUnitText(mButtonEight.getText().toString().trim());
                }
                break;

            case R.id.button_2d_nine:
                if (isNumberInputOn) {
                    setNumberText(mButtonNine.getText().toString().trim());
                } else {
                    setUnitText(mButtonNine.getText().toString().trim());
                }
                break;

            // A typed "4" gives the remark "4P".
            case R.id.button_2d_ae_par:
                String aePar = mTextViewNumber.getText().toString().trim();
                isNumberSeries = true;isAllowReverse = false;
                if (TextUtils.isEmpty(aePar)) {
                    isNumberSeries = false;
                    showToast(getString(R.string.lbl_empty_nummber));
                    return;
                }
                mRemark = aePar + "P";
                setFormat(aePar);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().aeparNumber(aePar));
                changeFocus();
                break;

            case R.id.button_2d_four:
                if (isNumberInputOn) {
                    setNumberText(mButtonFour.getText().toString().trim());
                } else {
                    setUnitText(mButtonFour.getText().toString().trim());
                }
                break;

            case R.id.button_2d_five:
                if (isNumberInputOn) {
                    setNumberText(mButtonFive.getText().toString().trim());
                } else {
                    setUnitText(mButtonFive.getText().toString().trim());
                }
                break;

            case R.id.button_2d_six:
                if (isNumberInputOn) {
                    setNumberText(mButtonSix.getText().toString().trim());
                } else {
                    setUnitText(mButtonSix.getText().toString().trim());
                }
                break;

            // Needs no seed; the remark is "P".
            case R.id.button_2d_ae_puu:
                isNumberSeries = true;
                isAllowReverse = false;
                mRemark = "P";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().twinNumber());
                changeFocus();
                break;

            case R.id.button_2d_one:
                if (isNumberInputOn) {
                    setNumberText(mButtonOne.getText().toString().trim());
                } else {
                    setUnitText(mButtonOne.getText().toString().trim());
                }
                break;

            case R.id.button_2d_two:
                if (isNumberInputOn) {
                    setNumberText(mButtonTwo.getText().toString().trim());
                } else {
                    setUnitText(mButtonTwo.getText().toString().trim());
                }
                break;

            case R.id.button_2d_three:
                if (isNumberInputOn) {
                    setNumberText(mButtonThree.getText().toString().trim());
                } else {
                    setUnitText(mButtonThree.getText().toString().trim());
                }
                break;

            // R runs after the list is cleared and series mode is set. If a pattern key came
            // first, R is refused, and an OK then finds an empty list and sends the user back to
            // the number field.
            case R.id.button_2d_r:
                isNumberSeries = true;
                mNumberMainList.clear();

                if (!isAllowReverse) {
                    showToast(getString(R.string.no_allowed_reverse));
                    return;
                }
                String reverseNumber = mTextViewNumber.getText().toString().trim();
                if (TextUtils.isEmpty(reverseNumber)) {
                    isNumberSeries = false;
                    showToast("\u1002\u100f\u1014\u1039\u1038\u1021\u101b\u1004\u1039\u1011\u100a\u1039\u1037\u1015\u102b\u104b \u107f\u1015\u102e\u1038\u1019\u103d R \u108f\u102d\u103d\u1015\u1039\u1015\u102b\u104b");
                    return;
                }

                // "12" gives the remark "12R". A repeated-digit number such as "11" is bet alone,
                // and any other number takes the generator's reverse set.
                mRemark = reverseNumber + "R";
                // A number with two equal digits has no reverse
                if (TwoDNumberGenerator.newInstance().checkSameNumber(reverseNumber)) {
                    mNumberMainList.clear();
                    mNumberMainList.add(reverseNumber);
                } else {
                    mNumberMainList.clear();
                    mNumberMainList.addAll(TwoDNumberGenerator.newInstance().reverseNumber(reverseNumber));
                }
                changeFocus();
                break;

            case R.id.button_2d_zero:
                if (isNumberInputOn) {
                    setNumberText(mButtonZero.getText().toString().trim());
                } else {
                    setUnitText(mButtonZero.getText().toString().trim());
                }
                break;

            // Only the field with input focus is emptied, but the list is always cleared. After a
            // pattern key, focus is on the unit, so the label stays while the numbers are gone,
            // and the next OK hits the empty-list check.
            case R.id.button_2d_clean:
                mNumberMainList.clear();

                if (isNumberInputOn) {
                    mTextViewNumber.setText("");
                } else {
                    mTextViewUnit.setText("");
                }
                break;

            // OK needs a unit first, then takes either the typed number or the prepared series,
            // appends the rows and resets the entry state.
            case R.id.button_2d_ok:
                final String unit = mTextViewUnit.getText().toString().trim();
                // With no unit, focus moves to the unit field so the next digits fill it.
                if (TextUtils.isEmpty(unit)) {
                    isNumberInputOn = false;
                    mTextViewNumber.setBackgroundResource(R.drawable.shape_inactive_edit_text);
                    mTextViewUnit.setBackgroundResource(R.drawable.shape_active_edit_text);
                    showToast(getString(R.string.lbl_empty_unit));
                    return;
                }

                Log.d(TAG, "onClick: ok press:  " + isNumberSeries);

                // A typed number must be exactly two characters: "7" gets the too-short toast,
                // "123" the too-long toast, and "07" is accepted as one row with an empty remark.
                if (!isNumberSeries) {

                    String twoDigitNumber = mTextViewNumber.getText().toString().trim();
                    if (twoDigitNumber.length() != 2) {

                        if (twoDigitNumber.length() < 2) {
                            showToast(getString(R.string.msg_to_be_two_digit));
                        }

                        if (twoDigitNumber.length() > 2) {
                            showToast(getString(R.string.msg_more_than_two));
                        }

                        return;
                    }

                    mNumberMainList.clear();
                    mNumberMainList.add(twoDigitNumber);
                    mRemark = "";
                }

                // Reached when a pattern key or Clean left series mode on but the list empty;
                // focus goes back to the number field.
                if (mNumberMainList.size() == 0) {
                    isNumberInputOn = true;
                    mTextViewNumber.setBackgroundResource(R.drawable.shape_active_edit_text);
                    mTextViewUnit.setBackgroundResource(R.drawable.shape_inactive_edit_text);
                    showToast(getString(R.string.lbl_number_unit));
                    return;
                }

                // One id per OK, so every row from this press shares a group for delete-all.
                mGroupId = UniqueId.generate();
                mLotteryRecyclerViewAdapter.appendList(generateLotteryList(mNumberMainList, unit, mRemark, mGroupId));

                // The scroll is posted 100 ms later rather than run right after the append.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerViewLotteryList.smoothScrollToPosition(mLotteryRecyclerViewAdapter.getItemCount());
                    }
                }, 100);

                // Clears both fields and restores the defaults, so the next entry starts as a
                // typed number with R allowed.
                mTextViewNumber.setText("");
                mTextViewUnit.setText("");
                isNumberInputOn = true;
                isNumberSeries = false;
                isAllowReverse = true;
                mTextViewNumber.setBackgroundResource(R.drawable.shape_active_edit_text);
                mTextViewUnit.setBackgroundResource(R.drawable.shape_inactive_edit_text);
                if (!alwaysOpenKeyboard) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                break;

            case R.id.button_2d_save:
                // With no pending rows, Save does nothing.
                if (mLotteryRecyclerViewAdapter.getLottery().size() > 0) {
                    lotteryBetConfirm();
                }
                break;

            case R.id.image_view_2d_keyboard_close:
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;

            case R.id.button_2d_add:
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;

            // Tapping a field selects it as the target for digit keys and Clean.
            case R.id.text_view_2d_bottom_sheet_number:
                isNumberInputOn = true;
                mTextViewNumber.setBackgroundResource(R.drawable.shape_active_edit_text);
                mTextViewUnit.setBackgroundResource(R.drawable.shape_inactive_edit_text);
                break;

            case R.id.text_view_2d_bottom_sheet_unit:
                isNumberInputOn = false;
                mTextViewNumber.setBackgroundResource(R.drawable.shape_inactive_edit_text);
                mTextViewUnit.setBackgroundResource(R.drawable.shape_active_edit_text);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ------< back > --------");
        if (mBackPressToExit) {
            super.onBackPressed();
            return;
        }

        this.mBackPressToExit = true;

        // Kept in mToast so onPause can cancel it.
        mToast = DialogUtils.newInstance(this).getToast(getString(R.string.msg_back_press));
        mToast.show();

        // Timer for double tap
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
        if (mToast != null) {
            mToast.cancel();
        }
    }

    @Override
    public void deleteLotteryItem(final int position) {
        final Dialog dialog = DialogUtils.newInstance(this).showDeleteConfirmDialog();

        Button buttonCancel = dialog.findViewById(R.id.button_confirm_delete_dialog_cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button buttonDeleteAll = dialog.findViewById(R.id.button_confirm_delete_dialog_delete_all);
        buttonDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Delete-all reads the tapped row's group id and hands both the position and the
                // id to the adapter.
                Lottery lottery = mLotteryRecyclerViewAdapter.getItem(position);
                mLotteryRecyclerViewAdapter.clearAllItems(position, lottery.getGroupID());
            }
        });

        Button buttonDeleteSingle = dialog.findViewById(R.id.button_confirm_delete_dialog_singal);
        buttonDeleteSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mLotteryRecyclerViewAdapter.removeAtPosition(position);
            }
        });

        dialog.show();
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
                DialogUtils.newInstance(this).showHotNumber(mHotNumberList);
                break;

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    @Override
    public void showLoading() {
        if (mDialogLoading == null) {
            mDialogLoading = DialogUtils.newInstance(this).showProgressDialog();
            mDialogLoading.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
            mDialogLoading = null;
        }
    }

    @Override
    public void showError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void lotterySaleSuccess(String message) {
        // Clear all
        mLotteryRecyclerViewAdapter.removeData();
        mNumberMainList.clear();
        mTotalUnit = 0;

        // Show Success Message
        DialogUtils.newInstance(this).showBetSuccessDialog(message);
    }

    @Override
    public void hotNumberSuccess(List<HotNumber> hotNumberList) {
        mHotNumberList.clear();
        mHotNumberList.addAll(hotNumberList);
    }

    @Override
    public void showNetworkFailed() {
        Toast.makeText(this, getString(R.string.failed_network_connection), Toast.LENGTH_LONG).show();
    }

    /**
     * Collects the pending rows off the main thread, then builds the bet request on the main
     * thread in onPostExecute. A new instance is made for each confirm, since an AsyncTask can run
     * only once.
     */
    private class LotteryBet extends AsyncTask<Void, Void, List<Lottery>> {

        /**
         * The user info is read when the task object is created, on the main thread inside the
         * confirm click.
         */
        UserInfo userInfo = LuckyDigitPreferences.newInstance(TwoDActivity.this).getUserInfo();

        @Override
        protected List<Lottery> doInBackground(Void... voids) {
            return mLotteryRecyclerViewAdapter.getLottery();
        }

        @Override
        protected void onPostExecute(List<Lottery> lotteryList) {
            super.onPostExecute(lotteryList);
            LotteryBetRequest request = new LotteryBetRequest();
            request.setUserID(userInfo.getUserID());
            request.setCustomerName(userInfo.getUserNo());
            request.setTermDetailID(mPlanDetailId);
            request.setCustomerName(mCustomerName);
            request.setLotteryList(lotteryList);
            Log.d(TAG, "onPostExecute: Bet Data: " + new Gson().toJson(request));
            // The presenter sends the request and reports back through showLoading,
            // lotterySaleSuccess, showError or showNetworkFailed.
            mLotteryBetPresenter.betLottery(request);
        }
    }

    /**
     * Appends with no length limit; OK is what enforces two characters for a typed number.
     */
    private void setNumberText(String text) {
        mTextViewNumber.setText(mTextViewNumber.getText().toString() + text);
    }

    /**
     * For example, "214748364" plus "8" gives 2147483648 and the digit is dropped, while plus "7"
     * gives 2147483647 and it is kept, so OK can always parse the unit as an int.
     */
    private void setUnitText(String text) {
        String currentUnit = mTextViewUnit.getText().toString() + text;
        // A digit that would take the unit past int range is not added.
        if (Long.parseLong(currentUnit) > Integer.MAX_VALUE) {
            return;
        }
        mTextViewUnit.setText(currentUnit);
    }

    /**
     * Overwrites the number field with a pattern label, replacing any typed digits.
     */
    private void setFormat(String number) {
        mTextViewNumber.setText(number);
    }

    /**
     * Moves input to the unit field after a pattern key, so the next digits become the unit and OK
     * can follow directly.
     */
    private void changeFocus() {
        isNumberInputOn = false;
        mTextViewNumber.setBackgroundResource(R.drawable.shape_inactive_edit_text);
        mTextViewUnit.setBackgroundResource(R.drawable.shape_active_edit_text);
    }

    /**
     * Builds one row per number, all with the same unit, 2D discount, summary and group id, and
     * only the first row is flagged as first. The unit text is parsed with Integer.valueOf;
     * setUnitText keeps it within int range. The number list must not be empty when
     * the summary is empty, because number.get(0) is read; OK only calls this after the empty-list
     * check.
     */
    private List<Lottery> generateLotteryList(List<String> number, String unit, String summary, String groupId) {

        // The 2D discount is read fresh from preferences on each call and copied into every row.
        int userDiscount = LuckyDigitPreferences.newInstance(this).getUserInfo().getDiscount2D();

        List<Lottery> lotteries = new ArrayList<>();
        for (int i = 0; i < number.size(); i++) {
            Lottery lottery = new Lottery();
            lottery.setNum(number.get(i));
            lottery.setUnit(Integer.valueOf(unit));
            lottery.setDiscount(userDiscount);
            lottery.setSummary(summary);
            lottery.setGroupID(groupId);
            // Only the first row of a group is flagged.
            if (i == 0) {
                lottery.setFirstLottery(true);
            } else {
                lottery.setFirstLottery(false);
            }
            lotteries.add(lottery);
        }

        // Ten numbers at unit 5 add 50 to mTotalUnit.
        int eachAmount = lotteries.size() * (Integer.valueOf(unit));
        mTotalUnit = mTotalUnit + eachAmount;

        // A remark "SS" with unit 5 shows "SS=5", and a typed "27" with an empty remark shows
        // "27=5".
        String toastText = summary.compareTo("") == 0 ? number.get(0) : summary;
        showToast(toastText + "=" + unit);

        return lotteries;
    }

    /**
     * Long toast centred on screen, used for every validation and confirmation message.
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Totals come from the adapter rows, not from mTotalUnit. The price is unit price times units,
     * reduced by the discount percent with integer division, and OK on the dialog launches the bet
     * task.
     */
    private void lotteryBetConfirm() {
        Log.d(TAG, "lotteryBetConfirm: mTotalUnit: " + mTotalUnit + ", mUnitPrice: " + mUnitPrice);
        // Get Lottery List
        List<Lottery> lotteries = mLotteryRecyclerViewAdapter.getLottery();
        Log.d(TAG, "lotteryBetConfirm: lottery list isze " + new Gson().toJson(lotteries));

        // Total Unit
        long totalUnit = 0;
        for (Lottery lottery : lotteries) {
            totalUnit = totalUnit + lottery.getUnit();
        }

        Log.d(TAG, "lotteryBetConfirm: units: " + totalUnit);
        // Get Total Price
        long discount = LuckyDigitPreferences.newInstance(this).getUserInfo().getDiscount2D();
        // mUnitPrice is widened to long by totalUnit, so the product does not wrap as int.
        // Example: price 100, units 50, discount 10 gives 5000 * 90 / 100 = 4500; price 1, units
        // 3, discount 10 gives 270 / 100 = 2, with the fraction dropped.
        long totalPrice = (mUnitPrice * totalUnit) * (100 - discount) / 100;

        // Confirm Dialog
        final Dialog confirmDialog = DialogUtils.newInstance(this).showBetConfirmDialog(Long.toString(discount), LDFormatter.format(totalUnit), LDFormatter.format(totalPrice));
        final EditText editTextCustomerName = confirmDialog.findViewById(R.id.edit_text_user_bet);
        Button buttonOk = confirmDialog.findViewById(R.id.button_bet_confirm_ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                confirmDialog.dismiss();

                // Rows are checked again at OK time; an empty name field is sent as "".
                if (mLotteryRecyclerViewAdapter.getLottery().size() > 0) {
                    if (editTextCustomerName.length() > 0) {
                        mCustomerName = editTextCustomerName.getText().toString();
                    } else {
                        mCustomerName = "";
                    }

                    new LotteryBet().execute();
                }
            }
        });

        Button buttonCancel = confirmDialog.findViewById(R.id.button_bet_confirm_cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * The seven entries map by position to cases 0 to 6 of generateMoreNumber, so their order here
     * must match that switch.
     */
    private void showMoreDialog() {
        // Creating a Dialog Object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Title Set
        builder.setTitle(getString(R.string.lbl_select_menu));

        // Menu Set
        String[] menuItem = {
                getString(R.string.lbl_2d_sone_puu),
                getString(R.string.lbl_ma_puu),
                getString(R.string.lbl_2d_sone_sone),
                getString(R.string.lbl_ma_ma),
                getString(R.string.lbl_sone_ma),
                getString(R.string.lbl_ma_sone),
                getString(R.string.lbl_nyi_ko)
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(TwoDActivity.this, android.R.layout.simple_list_item_1);
        adapter.addAll(menuItem);

        // Cancel Button
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Adapter Set
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // set which generate number
                generateMoreNumber(which);
            }
        });

        // Back and outside taps do not close the dialog; only Cancel or a choice does.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Repeats the matching keypad pattern keys for choices 0 to 5; choice 6 ("NK", from nyiKo) is
     * reachable only from this menu.
     */
    private void generateMoreNumber(int index) {
        Log.d(TAG, "generateMoreNumber: index: " + index);
        switch (index) {
            case 0:     // Sone Puu
                isNumberSeries = true;
                isAllowReverse = false;
                mRemark = "SP";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().generateSonePu());
                changeFocus();
                break;

            case 1:     // Ma Puu
                isNumberSeries = true;
                isAllowReverse = false;
                setNumberText(mButtonMaPuu.getText().toString().trim());
                mRemark = "MP";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().generateMaPu());
                changeFocus();
                break;

            case 2:     // Sone Sone
                isNumberSeries = true;
                isAllowReverse = false;
                mRemark = "SS";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().generateSoneSoneNumber());
                changeFocus();
                break;

            case 3:     // Ma Ma
                isNumberSeries = true;
                isAllowReverse = false;
                mRemark = "MM";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().generateMaMaNumber());
                changeFocus();
                break;

            case 4:     // Sone Ma
                isNumberSeries = true;
                isAllowReverse = false;
                setNumberText(mButtonSoneMa.getText().toString().trim());
                mRemark = "SM";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().generateSoneMaNumber());
                changeFocus();
                break;

            case 5:     // Ma Sone
                isNumberSeries = true;
                isAllowReverse = false;
                mRemark = "MS";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().generateMaSoneNumber());
                changeFocus();
                break;

            case 6:     // Nyi Ko
                isNumberSeries = true;
                isAllowReverse = false;
                mRemark = "NK";
                setFormat(mRemark);
                mNumberMainList.clear();
                mNumberMainList.addAll(TwoDNumberGenerator.newInstance().nyiKo());
                changeFocus();
                break;
        }
    }

}
