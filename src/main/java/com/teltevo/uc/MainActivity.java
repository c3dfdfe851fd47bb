/*
 * Bridges a Unity game to the UC game SDK. Unity calls public methods such as init, login, pay,
 * logout and quit, and several of these post their SDK calls to the UI thread through
 * runOnUiThread. Results come back in SDK callbacks, which send JSON strings to every registered
 * Unity game object through sendMessageToU3d. The ids given to init are kept in fields, so any
 * callback that reports code -10 can run init again with the same values. A successful login
 * creates and shows the floating button, and a successful logout hides it.
 */
package com.teltevo.uc;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.example.u3d.AndroidUtils;
import com.example.unityfeiliustatistic.FeiliuStatistic;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Set by init and reused by every later re-init. They stay zero until init is called.
	 */
	public int CpId;
	public int GameId;
	public int ServerId;
	/**
	 * Static, so registrations are shared by all instances of this activity and outlive any one of
	 * them. The HashSet ignores a repeated name, and its iteration order is not fixed.
	 */
	private static HashSet<String> gameObjects = new HashSet<String>();
	/**
	 * Set in onCreate. userCenter takes the application context from it, so it is null before
	 * onCreate has run.
	 */
	private Activity ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("mira---", "Android_UC _start");
		ctx = this;
	}

	public void sendMessageToSDK(String RoleId, String RoleName, String Grade,
	        String zoneId, String zoneName) {
		Log.e("mira---", "RoleId---" + RoleId + "RoleName---" + RoleName
		        + "Grade---" + Grade + "zoneId---" + zoneId + "zoneName---"
		        + zoneName);
		try {
			// Every role detail is stored as a string value, with Grade under roleLevel. Any
			// exception from building the object or submitting it is caught and only logged, so
			// the caller never sees a failure.
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", RoleId);
			jsonExData.put("roleName", RoleName);
			jsonExData.put("roleLevel", Grade);
			jsonExData.put("zoneId", zoneId);
			jsonExData.put("zoneName", zoneName);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
			Log.e("mira---UCGameSDK", "提交游戏扩展数据功能调用成功");
		} catch (Exception e) {
			Log.e("mira---", "sendMessageToSDK---参数错误");
		}
	}

	// * 向Unity端响应消息
	private void sendMessageToU3d(String method, String message) {
		// Each registered object gets the same method name and message. If nothing is registered,
		// the message is dropped.
		for (String obj : gameObjects) {
			UnityPlayer.UnitySendMessage(obj, method, message);
		}
	}

	public void registerMessageReceiver(String gameObjectName) {
		gameObjects.add(gameObjectName);
	}

	public void unRegisterMessageReceiver(String gameObjectName) {
		gameObjects.remove(gameObjectName);
	}

	public void init(int CpId, int GameId, int ServerId) {
		// The posted runnable reads these fields when it runs, not the arguments. Later re-init
		// calls from the login, user-center and logout callbacks pass the same fields back in.
		this.CpId = CpId;
		this.GameId = GameId;
		this.ServerId = ServerId;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					GameParamInfo gpi = new GameParamInfo();
					gpi.setCpId(MainActivity.this.CpId);// 游戏在UC的ID
					gpi.setGameId(MainActivity.this.GameId);// 游戏在UC的游戏ID
					gpi.setServerId(MainActivity.this.ServerId);// 游戏的区服编号
					gpi.setFeatureSwitch(new FeatureSwitch(true, false));// 要使用的SDK功能
					// 竖屏移动游戏设置
					UCGameSDK.defaultSDK()
					        .setOrientation(UCOrientation.PORTRAIT);
					// 使用视图方式
					UCGameSDK.defaultSDK().setLoginUISwitch(
					        UCLoginFaceType.USE_WIDGET);

					// true,所有的进行日志输出与测试环境，注意，游戏正式发布之前一定要更改为false
					UCGameSDK.defaultSDK().initSDK(MainActivity.this,
					        UCLogLevel.DEBUG, false, gpi,
					        new UCCallbackListener<String>() {
						        @Override
						        public void callback(int code, String msg) {
							        Log
							                .e(
							                        "UCGameSDK",
							                        "UCGameSDK初始化接口返回数据 msg:"
							                                + msg
							                                + ",code:"
							                                + code
							                                + ","
							                                + "debug:false"
							                                + "\n");
							        // Only code 0 gets its own branch. Every other code is logged
							        // above and then ignored, so Unity is not told when init
							        // fails.
							        switch (code) {
							        case 0:
								        // 此为初始化成功的识别码，初始化成功，才能调用登录接口
								        Log.e("mira---", "UC---初始化成功");
								        break;
							        default:
								        break;
							        }
						        }
					        });
				} catch (Exception e) {
					Log.e("mira---catch", "UC---初始化失败-----" + e);
				}
			}
		});
	}

	// 登陆方法
	public void login() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
							// code : 状态码
							if (code == 0) {
								Log.e("mira---", "UC---登陆成功");
								UCGameSDK.defaultSDK().getSid();
								// showToolBar queues creation before showing through
								// runOnUiThread. That call runs at once on the UI thread and
								// otherwise queues in call order, so the button exists before
								// showFloatButton runs.
								showToolBar();
								JSONObject json = new JSONObject();
								try {
									// String.valueOf turns a null sid into the text "null", and a
									// sid of abc gives the message {"sid":"abc"}. If put throws,
									// the empty object {} is still sent to Unity.
									json.put("sid", String.valueOf(UCGameSDK.defaultSDK().getSid()));
									Log.e("mira---", "sid received");
								} catch (JSONException e2) {
									e2.printStackTrace();
									Log.e("mira---catch", "UC登陆返回报错");
								}
								sendMessageToU3d("onLoginSuccess",json.toString());
								Log.e("mira---Lo","onLoginSuccess sent");
							}
							if (code == -10) {
								Log.e("mira---", "UC---登陆前没有初始化");
								// Re-initialises with the ids stored by the last init call. Login
								// is not retried here, so the game has to call login again.
								init(CpId, GameId, ServerId);
							}
							if (code == -600) {
								Log.e("mira---", "UC---登陆退出");
							}
						}
					};
					UCGameSDK.defaultSDK().login(MainActivity.this,loginCallbackListener);
				} catch (Exception e) {
					Log.e("mira---catch", "UC---登陆报错-----" + e);
				}
			}
		});
	}
	// 打开浮动工具栏
	public void showToolBar() {
		// 创建工具栏,必须在showFloatButton之前
		ucSdkCreateFloatButton();
		// 设置浮动按钮是否在屏幕边沿自动隐藏以及靠边ucSdkShowFloatButton
		ucSdkShowFloatButton();
	}

	// 关闭浮动工具栏
	public void hideToolBar() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(MainActivity.this);
			}
		});
	}

	// 进入用户中心方法
	public void userCenter() {
		Log.e("unitySDK", "exit game");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().enterUserCenter(ctx.getApplicationContext(),
							new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode,String data) {
							// -11 starts login again and -10 re-runs init with the stored ids.
							// Success is only logged.
							switch (statuscode) {
							case -11:
								login();
								break;
							case -10:
								init(CpId, GameId, ServerId);
								break;
							case 0:
								Log.e("mira---", "显示用户中心成功");
								break;
							default:
								break;
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("mira---catch", "UC---用户中心报错-----"+e);
				}
			}
		});
	}

	// 支付方法
	public void pay(String customArg, String TransactionNumCP, int Amount) {
		// Unlike login or quit, pay calls the SDK on the calling thread. The result does not come
		// back as a return value; it arrives later in payResultListener.
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setCustomInfo(customArg);
		// 游戏自用信息, 设置后会在支付完成结果通知中原样返回
		pInfo.setTransactionNumCP(TransactionNumCP);
		// 游戏订单号
		pInfo.setAmount(Amount);
		// 支付金额

		try {
			UCGameSDK.defaultSDK().pay(MainActivity.this, pInfo,payResultListener);
		} catch (UCCallbackListenerNullException e) {
		}
	}

	/**
	 * Created along with the activity and shared by every pay call. Only status 0 with a non-null
	 * order sends onPaySuccess. Each value goes through String.valueOf, so an amount of 6.0f
	 * arrives as "6.0" and a null order id arrives as "null". Status -500 is only logged.
	 */
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
		@Override
		public void callback(int statuscode, OrderInfo orderInfo) {
			if (statuscode == 0) {
				Log.e("mira---", "UC 支付成功");
				if(orderInfo!=null){
					String orderId = orderInfo.getOrderId();     
					float orderAmount = orderInfo.getOrderAmount();    //支付金额
					int payWay = orderInfo.getPayWay();                //支付方式ID
					String payWayName =orderInfo.getPayWayName();      //支付方式名称
					System.out.print(orderId+","+orderAmount+","+payWay+","+payWayName);
					JSONObject json = new JSONObject();
					try {
						json.put("orderId", String.valueOf(orderInfo.getOrderId())); //订单ID	
						json.put("orderAmount", String.valueOf(orderInfo.getOrderAmount()));
						json.put("payWay",String.valueOf(orderInfo.getPayWay()));
						json.put("payWayName", String.valueOf(orderInfo.getPayWayName())); 
					} catch (JSONException e1) {
						e1.printStackTrace();
						Log.e("mira---catch", "UC支付返回报错");
					}
					sendMessageToU3d("onPaySuccess", json.toString());
				} 
			}
			if (statuscode == -500) {
				Log.e("mira---", "UC 支付退出");
			}
		}
	}; 
	
	// 注销方法
	public void logout() {
		try {
			// A new listener is registered on every call, just before logout is requested, and the
			// SDK's answer comes back through it. Status 0 hides the floating button and sends
			// onLogoutSuccess with an empty message. Status -2 calls logout again, which registers
			// a fresh listener and repeats the request.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
			        new UCCallbackListener<String>() {
				        @Override
				        public void callback(int statuscode, String msg) {
					        String s = "游戏接收到用户退出通知。" + msg + statuscode;
					        Log.e("mira---UCGameSDK", s);
					        if (statuscode == -10) {
						        init(CpId, GameId, ServerId);
					        }
					        if (statuscode == -11) {
						        login();
					        }
					        if (statuscode == 0) {
						        hideToolBar();
						        sendMessageToU3d("onLogoutSuccess", "");
					        }
					        if (statuscode == -2) {
						        logout();
					        }
				        }
			        });
			UCGameSDK.defaultSDK().logout();
			// 会回调到上面的方法实现注销完成后的游戏业务逻辑。
		} catch (UCCallbackListenerNullException e1) {
			Log.e("mira---catch", "UC---登出报错-----");
		}
	}

	// 结束游戏方法
	public void quit() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// -702 hides the floating button and ends the process with System.exit(0). -703 is
				// only logged and the game keeps running, and any other code is ignored.
				UCGameSDK.defaultSDK().exitSDK(MainActivity.this,
				        new UCCallbackListener<String>() {
					        public void callback(final int code, String msg) {
						        if (-703 == code) {
							        Log.e("mira---UCGameSDK", "继续游戏执行SDK");
						        } else if (-702 == code) {
								Log.e("mira---UCGameSDK", "退出游戏执行SDK");
								hideToolBar();
							        System.exit(0);
						        }
					        }
				        });
			}
		});
	}

	/**
	* 创建浮动按钮
	*/
	private void ucSdkCreateFloatButton() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Both SDK exceptions are printed and not rethrown, so ucSdkShowFloatButton,
					// queued after this, still runs even when creation fails.
					UCGameSDK.defaultSDK().createFloatButton(
					        MainActivity.this,
					        new UCCallbackListener<String>() {
						        @Override
						        public void callback(int statuscode, String data) {
							        Log.e("mira---SelectServerActivity`" + "floatButton Callback", "statusCode == " + statuscode + "  data == " + data);
						        }
					        });
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	* 显示浮动按钮
	*/
	private void ucSdkShowFloatButton() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().showFloatButton(MainActivity.this,
					        100.0, 50.0, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The same device queries as in the default Unity activity, each passing this activity to
	 * AndroidUtils as the context.
	 */
	public String getMacAddress() {
		return AndroidUtils.getMacAddress(this);
	}

	public String getDeviceId_2() {
		return AndroidUtils.getDeviceId(this);
	}

	public String getPhoneNumber() {
		return AndroidUtils.getPhoneNumber(this);
	}

	/**
	 * Any exception from FeiliuStatistic.init is logged at debug level and not rethrown.
	 */
	public void initFeiliuStatistic() {
		try {
			FeiliuStatistic.init(this);
		} catch (Exception e) {
			Log.d("unitysdk", e.toString());
		}
	}

	public String getFeiliuInfo() {
		// Stays empty if getFLCoopId throws, and that exception is only logged.
		String coopId = "";
		try {
			coopId = FeiliuStatistic.getFLCoopId(this);
		} catch (Exception e) {
			Log.d("unitysdk", e.toString());
		}

		return coopId;
	}
}
