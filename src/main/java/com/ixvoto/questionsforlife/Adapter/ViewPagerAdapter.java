/*
 * Builds one question page per Questions item for a ViewPager and writes what the user picks or
 * types back into those same items. instantiateItem inflates pager_item, shows either four radio
 * options (when getIsObjective is "1") or a text field, restores any stored answer, then attaches
 * listeners that call setAnswer on the item at that position. Because arr is the list handed to
 * the constructor, the caller's list ends up holding the answers. Pages are keyed by their own
 * view, added to the container on creation and removed on destroy.
 */
package com.ixvoto.questionsforlife.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixvoto.questionsforlife.CustomText.MOOLBORANRegularTextView;
import com.ixvoto.questionsforlife.Model.Questions;
import com.ixvoto.questionsforlife.R;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    // Context object

    private Context mContext;

    /**
     * The empty list is replaced in the constructor, so arr refers to the caller's list and
     * setAnswer calls show up there.
     */
    public ArrayList<Questions> arr=new ArrayList<>();

    // Viewpager Constructor

    public ViewPagerAdapter(Context context, ArrayList<Questions> list) {

        mContext = context;
        arr=list;

    }

    @Override

    public int getCount() {

         // Read on each call; if arr's size changes, notifyDataSetChanged must follow for the
         // pager to see it.
         return arr.size();
    }

    @Override

    public boolean isViewFromObject(View view, Object object) {

        // This holds only because instantiateItem returns the inflated view itself as the page key.
        return view == object;

    }

    @Override

    public Object instantiateItem(ViewGroup container,final int position) {

        // Declare Variables

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.pager_item, container, false);
        final RadioGroup rdOptions=itemView.findViewById(R.id.rdOptions);
        final EditText etAns=itemView.findViewById(R.id.etAns);
        final MOOLBORANRegularTextView tvQuestion=itemView.findViewById(R.id.tvQuestion);
        final RadioButton rdA=itemView.findViewById(R.id.rdA);
        final RadioButton rdB=itemView.findViewById(R.id.rdB);
        final RadioButton rdC=itemView.findViewById(R.id.rdC);
        final RadioButton rdD=itemView.findViewById(R.id.rdD);



        // Any other value, including "0", shows the text field instead; the comparison ignores
        // case.
        if(arr.get(position).getIsObjective().equalsIgnoreCase("1")){
            rdOptions.setVisibility(View.VISIBLE);
            etAns.setVisibility(View.GONE);
            // The leading space becomes part of the button text, and so part of the stored answer:
            // option_a "Yes" gives text " Yes" and answer " ( Option A) :  Yes".
            rdA.setText(" "+arr.get(position).getOption_a());
            rdB.setText(" "+arr.get(position).getOption_b());
            rdC.setText(" "+arr.get(position).getOption_c());
            rdD.setText(" "+arr.get(position).getOption_d());
            // A page made again checks the option whose stored answer it gave before.
            String answer=arr.get(position).getAnswer();
            // Restoring happens before the listeners below are attached, so these setChecked calls
            // do not reach setAnswer. An answer typed in the text branch, or stored in any other
            // form, matches none of the four and leaves all of them unchecked.
            rdA.setChecked(answer.equals(" ( Option A) : "+rdA.getText()));
            rdB.setChecked(answer.equals(" ( Option B) : "+rdB.getText()));
            rdC.setChecked(answer.equals(" ( Option C) : "+rdC.getText()));
            rdD.setChecked(answer.equals(" ( Option D) : "+rdD.getText()));
        }else{
            etAns.setVisibility(View.VISIBLE);
            rdOptions.setVisibility(View.GONE);
            // Set before addTextChangedListener, so restoring the text does not fire
            // onTextChanged.
            etAns.setText(arr.get(position).getAnswer());
        }

        // Only the newly checked option is stored; the unchecked one fires afterwards
        rdA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    arr.get(position).setAnswer(" ( Option A) : "+rdA.getText().toString());
                }
            }
        });

        rdB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    arr.get(position).setAnswer(" ( Option B) : "+rdB.getText().toString());
                }
            }
        });

        rdC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    arr.get(position).setAnswer(" ( Option C) : " +rdC.getText().toString());
                }
            }
        });

        rdD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    arr.get(position).setAnswer(" ( Option D) : "+rdD.getText().toString());
                }
            }
        });

        etAns.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on each edit and stores the whole current text, so the item always holds
                // the latest full answer, even an empty one.
                arr.get(position).setAnswer(etAns.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The ""+ turns a null question into the text "null".
        tvQuestion.setText(""+arr.get(position).getQuestion());
        container.addView(itemView);

        return itemView;

    }

    @Override

    public void destroyItem(ViewGroup container, int position, Object object) {

        // The cast holds because instantiateItem returns the inflated View.
        container.removeView((View) object);

    }

}
