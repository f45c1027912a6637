/*
 * Bridges Flutter to the pay SDK through one method channel and one event channel. Three calls are
 * handled. changedEnv and autoInit set the SDK environment, and autoInit also runs initWXApi.
 * goPay reads the order arguments into an FUPayParamModel and opens either the SDK's payment list
 * or one chosen pay type. Every launched payment reports to the single payCallback built in the
 * constructor. Replies to Flutter only confirm that the launch call returned. The event sink is
 * stored only between onListen and onCancel.
 */
package unnamed;

import com.talvatia.pay.sdk.EnvType;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.FUPaySDK;
import com.talvatia.pay.sdk.FUPayType;
import com.zmkj.live.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class PayChannelHandler implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
  /**
   * Passed to the SDK as the host activity for the payment screens it opens.
   */
  public final MainActivity activity;
  /**
   * Built once in the constructor and shared by every payment started through goPay.
   */
  public final PayResultListener payCallback;
  /**
   * Null before the first onListen and again after onCancel.
   */
  public EventChannel.EventSink eventSink;
  /**
   * Overwritten on each goPay before the payment is launched, so it holds only the most recent
   * order.
   */
  public String lastOrderId;

  public PayChannelHandler(BinaryMessenger messenger, MainActivity activity) {
    this.activity = activity;
    // Both channel names have to match the names the Dart side uses, or calls and events never
    // arrive.
    MethodChannel methodChannel = new MethodChannel(messenger, "com.android.fuiousdk");
    methodChannel.setMethodCallHandler(this);

    EventChannel eventChannel = new EventChannel(messenger, "sdkEvents");
    eventChannel.setStreamHandler(this);

    // Given this handler, so the listener can reach its fields when a payment finishes.
    this.payCallback = new PayResultListener(3, this);
  }

  @Override
  public void onMethodCall(
      MethodCall call,
      MethodChannel.Result result) {
    String method = call.method;
    if (method != null) {
      // Switching on hashCode only narrows the choice. The equals check in each case decides, and
      // a different name with the same hash falls through to notImplemented.
      switch (method.hashCode()) {
        case -2131476071:
          if (method.equals("changedEnv")) {
            try {
              String env = call.argument("env");
              // 根据传入的字符串参数设置支付环境
              if (env == null) env = "1";
              // Mapping here is "0" to PRO, "2" to UAT, and anything else, including a missing
              // env, to DEV. goPay maps differently: env "3" gives DEV here but PRO in goPay.
              if (env.equals("0")) {
                FUPaySDK.setPayEnvType(EnvType.PRO);
              } else if (env.equals("2")) {
                FUPaySDK.setPayEnvType(EnvType.UAT);
              } else {
                FUPaySDK.setPayEnvType(EnvType.DEV);
              }

              // Sent once the environment is set. The Dart side receives this fixed string.
              result.success("切换成功");
            } catch (Exception e) {
              e.printStackTrace();
              // Any exception is reported as ENV_ERROR with its message, so the Dart future
              // completes with an error instead of hanging.
              result.error("ENV_ERROR", e.getMessage(), null);
            }
            break;
          }
          result.notImplemented();
          break;
        case 98509472:
          if (method.equals("goPay")) {
            try {
              // 从 Flutter 接收参数并构建 FUPayParamModel

              String payTypeCode = call.argument("payType");
              // A missing payType becomes "0", which takes the payment list branch below.
              if (payTypeCode == null) payTypeCode = "0";
              String mchntCd = call.argument("mchntCd");
              if (mchntCd == null) {
                mchntCd = "";
              }

              String orderId = call.argument("orderId");
              if (orderId == null) {
                orderId = "";
              }

              String orderDate = call.argument("orderDate");
              if (orderDate == null) {
                orderDate = "";
              }

              String orderTmStart = call.argument("orderTmStart");
              if (orderTmStart == null) orderTmStart = "";

              String orderTmEnd = call.argument("orderTmEnd");
              if (orderTmEnd == null) orderTmEnd = "";

              String amt = call.argument("amt");
              if (amt == null) {
                // Defaults to "0". Any text that is not a whole number makes Long.parseLong throw,
                // and the catch turns that into PAY_ERROR.
                amt = "0";
              }

              String goodsName = call.argument("goodsName");
              if (goodsName == null) goodsName = "";

              String goodsDesc = call.argument("goodsDesc");
              if (goodsDesc == null) goodsDesc = "";

              String backNotifyUrl = call.argument("backNotifyUrl");
              if (backNotifyUrl == null) backNotifyUrl = "";

              String order_token = call.argument("order_token");
              if (order_token == null) {
                order_token = "";
              }

              // 微信 AppId 用于 initWXApi
              String wxAppId = call.argument("wxAppId");
              if (wxAppId == null) wxAppId = "";

              // 额外的参数
              String userId = call.argument("user_id");
              if (userId == null) userId = "";

              String subMchntCd = call.argument("sub_mchnt_cd");
              if (subMchntCd == null) subMchntCd = "";

              String env = call.argument("env");
              if (env == null) env = "1";

              String ver = call.argument("ver");

              // The Integer cast throws ClassCastException for a non-integer value, giving
              // PAY_ERROR. wxSmallPro goes through Number, so any numeric type is accepted. Both
              // default to 1 when absent.
              int showResultPage = call.argument("showResultPage") != null ? ((Integer) call.argument("showResultPage")).intValue() : 1;

              int wxSmallProType = call.argument("wxSmallPro") != null ? ((Number) call.argument("wxSmallPro")).intValue() : 1;

              // 打印接收到的参数用于调试
              android.util.Log.d("AndroidTalvatiaChannel", "=== 支付参数 ===");
              android.util.Log.d("AndroidTalvatiaChannel", "mchntCd=" + mchntCd);
              android.util.Log.d("AndroidTalvatiaChannel", "orderId=" + orderId);
              android.util.Log.d("AndroidTalvatiaChannel", "payType=" + payTypeCode);
              android.util.Log.d("AndroidTalvatiaChannel", "env=" + env);
              android.util.Log.d("AndroidTalvatiaChannel", "wxSmallPro=" + wxSmallProType);
              android.util.Log.d("AndroidTalvatiaChannel", "wxAppId=" + wxAppId);

              // 初始化微信 API
              FUPaySDK.initWXApi(wxAppId);
              // Recorded before the SDK call, so it is set even if the launch then throws.
              lastOrderId = orderId;

              // 根据环境设置 SDK 环境（DEV / UAT / PRO）
              if (env.equals("1")) {
                FUPaySDK.setPayEnvType(EnvType.DEV);
              } else if (env.equals("2")) {
                FUPaySDK.setPayEnvType(EnvType.UAT);
              } else {
                FUPaySDK.setPayEnvType(EnvType.PRO);
              }

              // Repeats the same mapping for the log line only; it does not affect the SDK.
              String envName = env.equals("1") ? "DEV" : (env.equals("2") ? "UAT" : "PRO");
              android.util.Log.d("AndroidTalvatiaChannel", "setPayEnvType: " + envName);

              FUPayParamModel payParamModel_local = new FUPayParamModel();
              payParamModel_local.mchntCd = mchntCd;
              // Only the empty string maps to 0. The default of "0" and any numeric text are
              // parsed, so "100" becomes 100L.
              payParamModel_local.orderAmt = android.text.TextUtils.isEmpty(amt) ? 0 : Long.parseLong(amt);
              payParamModel_local.orderId = orderId;
              payParamModel_local.orderDate = orderDate;
              payParamModel_local.orderTmStart = orderTmStart;
              payParamModel_local.orderTmEnd = orderTmEnd;
              payParamModel_local.goodsName = goodsName;
              payParamModel_local.goodsDetail = goodsDesc;
              payParamModel_local.backNotifyUrl = backNotifyUrl;
              payParamModel_local.pageNotifyUrl = "";
              payParamModel_local.userId = userId;
              payParamModel_local.topTitleName = "订单支付";
              payParamModel_local.subMchntCd = subMchntCd;

              payParamModel_local.appScheme = "fuioupay://" + mchntCd + "/01";
              payParamModel_local.supportBankCardType = 0;
              payParamModel_local.isBankH5PayEnable = true;  // 启用银行卡支付

              payParamModel_local.isHideQueryDialog = false;

              // wxSmallPro 1 -> "2", 2 -> "1", 其他 -> "0"
              boolean miniprogramTypeSet;
              // Inverts the Flutter value: 1 gives "2", 2 gives "1", and any other number gives
              // "0". The flag is read only by the log line below.
              if (wxSmallProType == 1) {
                payParamModel_local.miniprogramType = "2";
                miniprogramTypeSet = true;
              } else if (wxSmallProType == 2) {
                payParamModel_local.miniprogramType = "1";
                miniprogramTypeSet = true;
              } else {
                payParamModel_local.miniprogramType = "0";
                miniprogramTypeSet = false;
              }

              android.util.Log.d("AndroidTalvatiaChannel", "miniprogramType=" + (miniprogramTypeSet ? (wxSmallProType == 1 ? "2" : "1") : "0") + " (wxSmallPro=" + wxSmallProType + ")");

              // 结果页显示控制：1=显示富友结果页，其他=不显示富友结果页
              boolean shouldShowResult = (showResultPage == 1);
              // Only showResultPage 1 turns the SDK result view on. The absent default is also 1,
              // so the view shows unless Flutter sends another value.
              FUPaySDK.setShowFUResultView(shouldShowResult);

              // "0" 打开支付列表，其他值直接发起对应的支付方式
              boolean isPayList = payTypeCode.equals("0");
              // The list path never sets order_token; only the direct pay path below copies it
              // into the model.
              if (isPayList) {
                FUPaySDK.openPayList(this.activity, payParamModel_local, this.payCallback);
              } else {
                MainActivity activity = this.activity;
                FUPayType payType_local;
                // A one-character code hashes to its character value, so "1" is 49. Two characters
                // hash to 31*first+second, so "10" is 31*49+48 = 1567. Code "0" has already taken
                // the list branch. "7" and any unknown code reach default and become ALL_PAY.
                switch (payTypeCode.hashCode()) {
                  case 48:
                    if (payTypeCode.equals("0")) {
                      payType_local = FUPayType.ALL_PAY;
                    } else {
                      payType_local = FUPayType.ALL_PAY;
                    }
                    break;
                  case 49:
                    if (payTypeCode.equals("1")) {
                      payType_local = FUPayType.CMB;
                    } else {
                      payType_local = FUPayType.ALL_PAY;
                    }
                    break;
                  case 50:
                    if (payTypeCode.equals("2")) {
                      payType_local = FUPayType.ICBC;
                    } else {
                      payType_local = FUPayType.ALL_PAY;
                    }
                    break;
                  case 51:
                    if (payTypeCode.equals("3")) {
                      payType_local = FUPayType.ABC;
                    } else {
                      payType_local = FUPayType.ALL_PAY;
                    }
                    break;
                  case 52:
                    if (payTypeCode.equals("4")) {
                      payType_local = FUPayType.CCB;
                    } else {
                      payType_local = FUPayType.ALL_PAY;
                    }
                    break;
                  case 53:
                    if (payTypeCode.equals("5")) {
                      payType_local = FUPayType.BOC;
                    } else {
                      payType_local = FUPayType.ALL_PAY;
                    }
                    break;
                  case 54:
                    if (payTypeCode.equals("6")) {
                      payType_local = FUPayType.UNPAY;
                    } else {
                      payType_local = FUPayType.ALL_PAY;
                    }
                    break;
                  case 56:
                    if (payTypeCode.equals("8")) {
                      // Codes "8" and "9" both select ALIPAYJL, and "10" and "11" both select
                      // WX_MINI_PROGRAM.
                      payType_local = FUPayType.ALIPAYJL;
                    } else {
                      payType_local = FUPayType.ALL_PAY;
                    }
                    break;
                  case 57:
                    if (payTypeCode.equals("9")) {
                      payType_local = FUPayType.ALIPAYJL;
                    } else {
                      payType_local = FUPayType.ALL_PAY;
                    }
                    break;
                  case 1567:
                    if (payTypeCode.equals("10")) {
                      payType_local = FUPayType.WX_MINI_PROGRAM;
                    } else {
                      payType_local = FUPayType.ALL_PAY;
                    }
                    break;
                  case 1568:
                    if (payTypeCode.equals("11")) {
                      payType_local = FUPayType.WX_MINI_PROGRAM;
                    } else {
                      payType_local = FUPayType.ALL_PAY;
                    }
                    break;
                  case 1569:
                    if (payTypeCode.equals("12")) {
                      payType_local = FUPayType.QUICK_PAY;
                    } else {
                      payType_local = FUPayType.ALL_PAY;
                    }
                    break;
                  case 1570:
                    if (payTypeCode.equals("13")) {
                      payType_local = FUPayType.INSTALL_PAY;
                    } else {
                      payType_local = FUPayType.ALL_PAY;
                    }
                    break;
                  default:
                    payType_local = FUPayType.ALL_PAY;
                }

                payParamModel_local.order_token = order_token;
                FUPaySDK.startPayType(activity, payType_local, payParamModel_local, this.payCallback);
              }

              // Reports only that the SDK call returned. The actual payment outcome arrives later
              // through payCallback.
              result.success("支付已发起");
            } catch (Exception e) {
              e.printStackTrace();
              // Missing-type casts, number parsing and SDK exceptions all end here as PAY_ERROR
              // with the exception message.
              result.error("PAY_ERROR", e.getMessage(), null);
            }
            break;
          }

          // Reached when a name shares goPay's hash but is a different string.
          result.notImplemented();
          break;
        case 1438402399:
          if (method.equals("autoInit")) {
            try {
              String env = call.argument("env");
              // 根据传入的字符串参数设置支付环境
              if (env == null) env = "1";
              // 获取传入的 appId
              String wxAppId = call.argument("wxAppId");
              if (wxAppId == null) wxAppId = "";
              // initWXApi runs before the environment is chosen, and an empty id is still passed
              // when wxAppId is missing.
              FUPaySDK.initWXApi(wxAppId);
              // Same mapping as changedEnv: "0" gives PRO, "2" gives UAT, and anything else gives
              // DEV.
              if (env.equals("0")) {
                FUPaySDK.setPayEnvType(EnvType.PRO);
              } else if (env.equals("2")) {
                FUPaySDK.setPayEnvType(EnvType.UAT);
              } else {
                FUPaySDK.setPayEnvType(EnvType.DEV);
              }

              result.success("初始化完成");
            } catch (Exception e) {
              e.printStackTrace();
              result.error("INIT_ERROR", e.getMessage(), null);
            }
            break;
          }

          result.notImplemented();
          break;
        default:
          result.notImplemented();
      }

    } else {
      // A call with no method name is answered as not implemented rather than ignored.
      result.notImplemented();
    }
  }

  @Override
  public void onListen(
      Object o,
      EventChannel.EventSink eventSink) {
    // Keeps only the latest sink; a new listen replaces any earlier one.
    this.eventSink = eventSink;
  }

  @Override
  public void onCancel(Object o) {
    this.eventSink = null;
  }
}
