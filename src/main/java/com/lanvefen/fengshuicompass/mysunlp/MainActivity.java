/*
 * Runs the main compass screen. Each orientation sensor event rotates the compass image. It also
 * fills two text views: one with a direction label plus the heading in degrees, the other with a
 * pair of characters picked from 15-degree bands. onCreate shows a start-up dialog and initView
 * wires the views, the touch magnifier and the buttons. The sensor listener is registered in
 * onResume and removed in onPause. Four of the five pan buttons swap the dial and pointer images
 * only after a purchase check, and otherwise open PromptBuyActivity. Two back presses within two
 * seconds end the process.
 */
package com.lanvefen.fengshuicompass.mysunlp;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lafonapps.alipaycommon.base.AliPayCommonConfig;
import com.lafonapps.common.ad.adapter.BannerViewAdapter;
import com.lafonapps.common.base.BaseActivity;
import com.lanvefen.fengshuicompass.R;
import com.lanvefen.fengshuicompass.widget.MagnifierView;

import java.text.DecimalFormat;

public class MainActivity extends BaseActivity {
    RelativeLayout compassImg;
    RelativeLayout rootView;
    MagnifierView magnifierView;
    ImageView arrow_img;
    ImageView luopan;
    /**
     * 双击退出
     */
    private long mExitTime = 0;
    private SensorManager sensorManager;
    private TextView textview1;

    private TextView textview2;
    private RelativeLayout pro;
    TextView text_action;
    private ImageView pan1;
    private ImageView pan2;
    private ImageView pan3;
    private ImageView pan4;
    private ImageView pan5;
    private LinearLayout ll_small_campss;
    private ImageView secle;
    RelativeLayout serch;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Worked example: a press at time t shows the toast and stores t. A second press at t+1500
        // ms calls System.exit(0), while one at t+2500 ms only shows the toast again and restarts
        // the window. Returning true consumes the back key in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 自定义dialog对话框，一打开进入的提示对话框
        final CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.dialog);
        dialog.show();
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        text_action = (TextView) findViewById(R.id.text_action);
        //弹出对话框的事件
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        initView();
    }


    private void initView() {

    	compassImg = (RelativeLayout) findViewById(R.id.compass_img);
    	//设置屏幕常亮
    	compassImg.setKeepScreenOn(true);
        // Must be set here because onResume, which follows onCreate, calls sensorManager without a
        // null check.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        rootView = (RelativeLayout) findViewById(R.id.parentview);
        // Touches anywhere on the root view drive the magnifier, which is built over that same
        // root.
        rootView.setOnTouchListener(mRootTouchListener);
        magnifierView = new MagnifierView(this, rootView);
        serch = (RelativeLayout)findViewById(R.id.serch);
        serch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this,CX_Activity.class);
				startActivity(intent);
			}
		});
        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        secle = (ImageView) findViewById(R.id.secle);
        luopan = (ImageView) findViewById(R.id.luopan);
        arrow_img = (ImageView) findViewById(R.id.arrow_img);
        pro = (RelativeLayout)findViewById(R.id.pro);
        pan1 = (ImageView) findViewById(R.id.pan1);
        pan2 = (ImageView) findViewById(R.id.pan2);
        pan3 = (ImageView) findViewById(R.id.pan3);
        pan4 = (ImageView) findViewById(R.id.pan4);
        pan5 = (ImageView) findViewById(R.id.pan5);
     //点击关于我们,进入关于我们页面
        pro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, AbouteActivity.class);
				startActivity(intent);
			}
		});
        
        //小罗盘按钮
        secle.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		// Toggles only between GONE and VISIBLE. If the layout ever holds INVISIBLE,
        		// neither branch matches and the visibility stays as it is.
        		if (ll_small_campss.getVisibility() == View.GONE) {
        			ll_small_campss.setVisibility(View.VISIBLE);
        		} else if (ll_small_campss.getVisibility() == View.VISIBLE) {
        			ll_small_campss.setVisibility(View.GONE);
        		}
        	}
        });
        
        pan1.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		// The first dial and pointer pair is available without a purchase check.
        		luopan.setImageResource(R.mipmap.luopan);
        		arrow_img.setImageResource(R.mipmap.zhizhen);
        		Log.d("ni", "ni");
        	}
        });
        
        // pan2 to pan5 follow one pattern. With a valid purchase they swap the dial and pointer
        // images. Otherwise they start PromptBuyActivity with request code 101 and leave the
        // current images in place.
        pan2.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
                //验证是否购买，已经购买则进入下一流程
                if(AliPayCommonConfig.sharedCommonConfig.getProductIsValid(MainActivity.this)){
                    luopan.setImageResource(R.mipmap.luopan02);
                    arrow_img.setImageResource(R.mipmap.zhizhen02);
                }else{
                    //如果没有购买则弹出付款界面
                    Intent intent = new Intent(MainActivity.this,PromptBuyActivity.class);
                    startActivityForResult(intent,101);
                }
        	}
        });
        
        pan3.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		if(AliPayCommonConfig.sharedCommonConfig.getProductIsValid(MainActivity.this)){
                    luopan.setImageResource(R.mipmap.luopan03);
                    arrow_img.setImageResource(R.mipmap.zhizhen03);
                }else{
                    Intent intent = new Intent(MainActivity.this,PromptBuyActivity.class);
                    startActivityForResult(intent,101);
                }
        	}
        });
        
        pan4.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		if(AliPayCommonConfig.sharedCommonConfig.getProductIsValid(MainActivity.this)){
        			luopan.setImageResource(R.drawable.luopan_4);
        			arrow_img.setImageResource(R.mipmap.zhizhen04);			
        		}else{
        			Intent intent = new Intent(MainActivity.this,PromptBuyActivity.class);
        			startActivityForResult(intent,101);
        		}
        		// Logged whether or not the purchase check passed.
        		Log.d("tata4", "tata4");
        	}
        });
        
        pan5.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		if(AliPayCommonConfig.sharedCommonConfig.getProductIsValid(MainActivity.this)){
        			luopan.setImageResource(R.drawable.luopan_5);
        			arrow_img.setImageResource(R.mipmap.zhizhen05);			
        		}else{
        			Intent intent = new Intent(MainActivity.this,PromptBuyActivity.class);
        			startActivityForResult(intent,101);
        		}
        		Log.d("nini5", "nini5");
        	}
        });
        // Found last, but still before any click on secle can run, because click callbacks only
        // arrive after onCreate has returned.
        ll_small_campss = (LinearLayout) findViewById(R.id.ll_small_campss);

    }

    /**
     * Cached banner container, null until getBannerViewContainer first runs.
     */
    private LinearLayout mBannerViewContainer;

    @Override
    protected ViewGroup getBannerViewContainer() {
        if (mBannerViewContainer == null) {
            mBannerViewContainer = (LinearLayout) findViewById(R.id.ll_banner_container);
            Log.i("tothis","tothis=="+mBannerViewContainer);
        }
        return mBannerViewContainer;
    }

    @Override
    protected boolean shouldShowBannerView() {
        return true;
    }

    @Override
    public void onAdFailedToLoad(BannerViewAdapter adapter, int code) {
        super.onAdFailedToLoad(adapter, code);
        Log.d("sdd","jiazaishibai==");
        // Only a container that has already been looked up can be hidden. A failure before the
        // first lookup leaves the screen unchanged.
        if(null != mBannerViewContainer){
            Log.d("sdd","jiazaishibai++");
            if(mBannerViewContainer.getVisibility() == View.VISIBLE){
                mBannerViewContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returning true for every event claims the whole gesture, so MOVE and UP keep arriving after
     * DOWN. Any other action is returned as handled without reaching the magnifier.
     */
    private View.OnTouchListener mRootTouchListener = new View.OnTouchListener() {
       
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:

                    magnifierView.onBeginMoving(rootView,
                            (int) event.getX(), (int) event.getY());
                    // The hint text is hidden on the first touch and is not shown again anywhere
                    // in this class.
                    text_action.setVisibility(View.GONE);
                    break;
                case MotionEvent.ACTION_MOVE:

                    magnifierView.onMoving(rootView, (int) event.getX(), (int) event.getY());
                    break;
                case MotionEvent.ACTION_UP:

                    magnifierView.onEndMoving();
                    break;
            }
            return true;
        }
    };

    private SensorEventListener listener = new SensorEventListener() {
        // Angle where the last animation ended. Starting each rotation there keeps the dial from
        // jumping; it starts at 0 for the first event.
        private float predegree=0;
        String zuo ;

        String xiang;

        String direction;

        @Override
        public void onSensorChanged(SensorEvent event) {
            // values[0] of the orientation sensor is the azimuth in degrees from 0 to 360. The
            // image is rotated by its negative, and the comparisons below use -degree, which is
            // the azimuth itself.
            float degree = -event.values[0];
            Log.i("mydegree", "mydegree="+degree);
            // Pivot is the view's centre, so the dial spins in place.
            RotateAnimation rotateAnimation = new RotateAnimation(predegree, degree,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(200);
            // setFillAfter keeps the image at the end angle. Without it the view would return to
            // its unrotated position after each 200 ms animation.
            rotateAnimation.setFillAfter(true);
            compassImg.startAnimation(rotateAnimation);

            predegree = degree;
            // One decimal place: an azimuth of 123.456 is shown as "123.5".
            DecimalFormat myformat=new DecimalFormat("0.0");
            String jiaodu=myformat.format(-degree);

            // Eight 45-degree bands, each centred on a multiple of 45. The else branch covers the
            // band around 0, from 337.5 through 22.5. Example: azimuth 30 gives degree -30, so
            // -degree is 30, which falls in the first band and picks R.string.dongbei. All bounds
            // are strict, so an exact 22.5 or 67.5 matches no band and also lands in the else
            // branch.
            if ((-degree) > 22.5 && (-degree) < 67.5) {
                direction = getString(R.string.dongbei);

            } else if ((-degree) > 67.5 && (-degree) < 112.5) {
                direction = getString(R.string.dong);

            } else if ((-degree) > 112.5 && (-degree) < 157.5) {
                direction = getString(R.string.dongnan);

            } else if ((-degree) > 157.5 && (-degree) < 202.5) {
                direction = getString(R.string.nan);

            } else if ((-degree) > 202.5 && (-degree) < 247.5) {
                direction = getString(R.string.xinan);

            } else if ((-degree) > 247.5 && (-degree) < 292.5) {

                direction = getString(R.string.xi);

            } else if ((-degree) > 292.5 && (-degree) < 337.5) {
                direction = getString(R.string.xibei);

            } else {
                direction = getString(R.string.bei);

            }
            // For azimuth 30 this shows the dongbei string, a colon, and "30.0".
            textview1.setText(direction + ":" + jiaodu);

            // Twenty-four 15-degree bands, each centred on a multiple of 15. Each band's pair is
            // the reverse of the pair in the band 180 degrees away: 7.5 to 22.5 gives 丁 and 癸,
            // while 187.5 to 202.5 gives 癸 and 丁. Example: azimuth 30 falls in 22.5 to 37.5 and
            // gives 未 and 丑. The band around 0, and any exact boundary value, falls to the else
            // branch.
            if ((-degree) > 7.5 && (-degree) < 22.5) {
                zuo = "丁";
                xiang = "癸";

            } else if ((-degree) > 22.5 && (-degree) < 37.5) {
                zuo = "未";
                xiang = "丑";

            } else if ((-degree) > 37.5 && (-degree) < 52.5) {
                zuo = "坤";
                xiang = "艮";

            } else if ((-degree) > 52.5 && (-degree) < 67.5) {
                zuo = "申";
                xiang = "寅";

            } else if ((-degree) > 67.5 && (-degree) < 82.5) {
                zuo = "庚";
                xiang = "甲";

            } else if ((-degree) > 82.5 && (-degree) < 97.5) {
                zuo = "酉";
                xiang = "卯";

            } else if ((-degree) > 97.5 && (-degree) < 112.5) {
                zuo = "辛";
                xiang = "乙";

            } else if ((-degree) > 112.5 && (-degree) < 127.5) {
                zuo = "戌";
                xiang = "辰";

            } else if ((-degree) > 127.5 && (-degree) < 142.5) {
                zuo = "乾";
                xiang = "巽";

            } else if ((-degree) > 142.5 && (-degree) < 157.5) {
                zuo = "亥";
                xiang = "巳";

            } else if ((-degree) > 157.5 && (-degree) < 172.5) {
                zuo = "壬";
                xiang = "丙";

            } else if ((-degree) > 172.5 && (-degree) < 187.5) {
                zuo = "子";
                xiang = "午";

            } else if ((-degree) > 187.5 && (-degree) < 202.5) {
                zuo = "癸";
                xiang = "丁";

            } else if ((-degree) > 202.5 && (-degree) < 217.5) {
                zuo = "丑";
                xiang = "未";

            } else if ((-degree) > 217.5 && (-degree) < 232.5) {
                zuo = "艮";
                xiang = "坤";

            } else if ((-degree) > 232.5 && (-degree) < 247.5) {
                zuo = "寅";
                xiang = "申";

            } else if ((-degree) > 247.5 && (-degree) < 262.5) {
                zuo = "甲";
                xiang = "庚";

            } else if ((-degree) > 262.5 && (-degree) < 277.5) {
                zuo = "卯";
                xiang = "酉";

            } else if ((-degree) > 277.5 && (-degree) < 292.5) {
                zuo = "乙";
                xiang = "辛";

            } else if ((-degree) > 292.5 && (-degree) < 307.5) {
                zuo = "辰";
                xiang = "戌";

            } else if ((-degree) > 307.5 && (-degree) < 322.5) {
                zuo = "巽";
                xiang = "乾";

            } else if ((-degree) > 322.5 && (-degree) < 337.5) {
                zuo = "巳";
                xiang = "亥";

            } else if ((-degree) > 337.5 && (-degree) < 352.5) {
                zuo = "丙";
                xiang = "壬";

            } else {
                zuo = "午";
                xiang = "子";
            }
            // Joins the zuo label, its character, the xiang label and its character, with no
            // separators added here.
            textview2.setText(getString(R.string.zuo)+zuo +getString(R.string.xiang)+xiang);
        }

        @Override
        public void onAccuracyChanged(Sensor arg0, int arg1) {

        }

    };

    /**
     * Fetched again on every resume rather than once in onCreate.
     */
    private Sensor sensor;

    @Override
    protected void onResume() {
        // Users with a valid purchase have the banner hidden each time the screen resumes.
        if (AliPayCommonConfig.sharedCommonConfig.getProductIsValid(this)) {
            getBannerViewContainer().setVisibility(View.GONE);
        }
        // 注册方向传感器监听器
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // SENSOR_DELAY_GAME delivers frequent updates, so each new 200 ms animation starts from
        // the latest heading. This registration pairs with the unregister in onPause, so no
        // updates arrive while the screen is paused.
        sensorManager.registerListener(listener, sensor,
                SensorManager.SENSOR_DELAY_GAME);

        super.onResume();

    }

    @Override
    protected void onPause() {
        if (sensorManager != null) {
            // Unregistering by listener alone removes it from every sensor it was registered with.
            sensorManager.unregisterListener(listener);
        }
        super.onPause();
    }

}
