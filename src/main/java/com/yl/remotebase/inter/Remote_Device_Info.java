package com.yl.remotebase.inter;

import com.yl.remotebase.app.RemoteConstant;
import com.yl.remotebase.app.UrlCenter;
import com.yl.remotebase.remote.token.Token_reg;
import com.yl.vlibrary.inter.MyOkHttp;
import com.yl.vlibrary.utils.LogK;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Remote_Device_Info {
  /**
   * One client instance is shared by every request this object sends.
   */
  private OkHttpClient client = MyOkHttp.myClient();

  public void getRemoteBrand(String devId, Success listener) {
    new Thread() {
      @Override
      public void run() {
        super.run();
        // Parameter values are concatenated into the query string exactly as passed.
        String url = UrlCenter.URL_HLZK_BRAND + "mac=" + UrlCenter.getUrlHlzkMac() + "&device_id=" + devId;
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            listener.fail(RemoteConstant.FAIL_AND_AGAIN, "请求失败,请重试! ");
          }

          @Override
          public void onResponse(Call call, Response response) {
            try {
              // The body is wrapped as the value of a "data" key, so a body B reaches the listener
              // as {"data":B}. The model endpoint does the same.
              decodeData("{\"data\":" + response.body().string() + "}", listener);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
    }.start();
  }

  public void getRemoteModel(String brandId, String devId, Success listener) {
    new Thread() {
      @Override
      public void run() {
        super.run();
        String url = UrlCenter.URL_HLZK_MODEL + "mac=" + UrlCenter.getUrlHlzkMac() + "&device_id=" + devId + "&brand_id=" + brandId;
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            listener.fail(RemoteConstant.FAIL_AND_AGAIN, "请求失败,请重试! ");
          }

          @Override
          public void onResponse(Call call, Response response) {
            try {
              decodeData("{\"data\":" + response.body().string() + "}", listener);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
    }.start();
  }

  public void getRemoteKeyevent(String devId, Success listener) {
    // Delegates with keyid "0", producing the same URL that getRemoteAcKeyevent builds.
    this.getRemoteKeyevent(devId, "0", listener);
  }

  public void getRemoteKeyeventTwo(String devId, Success listener) {
    new Thread() {
      @Override
      public void run() {
        super.run();
        // Unlike the other key-event calls, this one sends only kfid, with no keyid or par
        // parameter.
        String url = UrlCenter.URL_HLZK_KEYEVENT + "mac=" + UrlCenter.getUrlHlzkMac() + "&kfid=" + devId;
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            listener.fail(RemoteConstant.FAIL_AND_AGAIN, "请求失败,请重试! ");

          }

          @Override
          public void onResponse(Call call, Response response) {

            try {
              // Key-event, key-list and register responses are decoded as returned, without the
              // {"data":...} wrapper used for brand and model.
              decodeData(response.body().string(), listener);

            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
    }.start();
  }

  public void getRemoteKeyevent(String devId, String keyid, Success listener) {
    new Thread() {
      @Override
      public void run() {
        super.run();
        String url = UrlCenter.URL_HLZK_KEYEVENT + "mac=" + UrlCenter.getUrlHlzkMac() + "&keyid=" + keyid + "&kfid=" + devId;
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            listener.fail(RemoteConstant.FAIL_AND_AGAIN, "请求失败,请重试! ");

          }

          @Override
          public void onResponse(Call call, Response response) {

            try {
              decodeData(response.body().string(), listener);

            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
    }.start();

  }

  public void getRemoteKeyeventPar(String devId, String par, Success listener) {
    new Thread() {
      @Override
      public void run() {
        super.run();
        // Sends a caller-chosen par value in place of the keyid used by the other key-event
        // variants.
        String url = UrlCenter.URL_HLZK_KEYEVENT + "mac=" + UrlCenter.getUrlHlzkMac() + "&par=" + par + "&kfid=" + devId;
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            listener.fail(RemoteConstant.FAIL_AND_AGAIN, "请求失败,请重试! ");

          }

          @Override
          public void onResponse(Call call, Response response) {

            try {
              decodeData(response.body().string(), listener);

            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
    }.start();

  }


  public void getRemoteKeyList(String devId, Success listener) {
    new Thread() {
      @Override
      public void run() {
        super.run();
        String url = UrlCenter.URL_HLZK_KEYLIST + "mac=" + UrlCenter.getUrlHlzkMac() + "&kfid=" + devId;
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            listener.fail(RemoteConstant.FAIL_AND_AGAIN, "请求失败,请重试! ");

          }

          @Override
          public void onResponse(Call call, Response response) {

            try {
              decodeData(response.body().string(), listener);

            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
    }.start();

  }

  public void getRemoteRegister(String androidId, Success listener) {
    new Thread() {
      @Override
      public void run() {
        super.run();
        String mac = androidId;
        // A null id is replaced by "0" before use, so a request is still sent.
        if (mac == null) {
          mac = "0";
        }
        // The tokens value is derived from the same mac string that is sent, so the two stay
        // consistent, including in the "0" fallback case.
        String url = UrlCenter.URL_HLZK_REGISTER + "mac=" + mac + "&username=" + UrlCenter.URL_HLZK_USERNAME + "&tokens=" + Token_reg.getTokens(mac);
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            listener.fail(RemoteConstant.FAIL_AND_AGAIN, "请求失败,请重试! ");

          }

          @Override
          public void onResponse(Call call, Response response) {
            try {
              decodeData(response.body().string(), listener);

            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
    }.start();

  }


  public void getRemoteAcKeyevent(String devId, Success listener) {
    new Thread() {
      @Override
      public void run() {
        super.run();
        // The keyid is fixed at 0, matching the two-argument getRemoteKeyevent overload.
        String url = UrlCenter.URL_HLZK_KEYEVENT + "mac=" + UrlCenter.getUrlHlzkMac() + "&keyid=0&kfid=" + devId;
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {

            listener.fail(RemoteConstant.FAIL_AND_AGAIN, "请求失败,请重试! ");
          }

          @Override
          public void onResponse(Call call, Response response) {
            try {
              decodeData(response.body().string(), listener);

            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
    }.start();

  }


  /**
   * Any exception here is turned into listener.fail, including one thrown by listener.Success
   * itself. In that case the listener can receive Success and then fail for one response.
   */
  private void decodeData(String data, Success listener) {
    try {
      String body = decode(data);
      LogK.e(body);
      listener.Success(body);

    } catch (Exception e) {
      e.printStackTrace();
      listener.fail(RemoteConstant.FAIL_AND_AGAIN, "请求失败,请重试! ");
    }

  }

  /**
   * Turns \\uXXXX escape sequences into the characters they stand for.
   */
  public static String decode(String theString) {
    if (theString == null) {
      return null;
    }
    char aChar;
    int len = theString.length();
    StringBuffer outBuffer = new StringBuffer();
    int x = 0;
    while (x < len) {
      aChar = theString.charAt(x++);
      if (aChar == '\\') {
        if (x < len - 4 && (theString.charAt(x) == 'u' || theString.charAt(x) == 'U')) {
          try {
            // Parsing "0041" in base 16 gives 65, which is appended as 'A'.
            aChar = (char) Integer.parseInt(theString.substring(x + 1, x + 5), 16);
            outBuffer.append(aChar);
            x += 5;
            continue;
          } catch (NumberFormatException e) {
            // When the four characters are not hex, only the backslash is appended. The 'u' and
            // the characters after it are copied on later iterations.
            outBuffer.append(theString.charAt(x - 1));
            continue;
          }
        }
        // A backslash not followed by a complete u-sequence is kept as is, so other escapes such
        // as \n pass through unchanged.
        outBuffer.append(theString.charAt(x - 1));
      } else {
        outBuffer.append(aChar);
      }
    }
    return outBuffer.toString();
  }

  /**
   * Callback contract for every request method. Both methods run on a background thread, so an
   * implementation that touches Android views must switch to the main thread.
   */
  public interface Success {
    void Success(String json);

    void fail(int failCode, String failMsg);
  }
}
