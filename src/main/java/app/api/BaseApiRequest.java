/*
 * Sends one form-encoded HTTPS POST to a path on the configured host and turns the reply into an
 * ApiTransaction whose result code tells which stage failed or how the API answered. Subclasses
 * supply the parameter map through buildParams and the reply parsing through parseResult. Callers
 * bind an account object and credentials with bindAccount, then call execute for ordinary calls or
 * executeStreaming for the live stream. Both send paths share configureConnection and writeParams,
 * keep the built map in params for writing and logging, and close their streams and the connection
 * before returning. The account's runtime type decides the cookie, the auth parameters, the
 * timeout code and how the body is read.
 */
package app.api;

import app.camera.CameraInfo;
import app.config.Urls;
import app.frame.CameraCtrlInput;
import app.frame.EventVideoInput;
import app.frame.VideoStartInput;
import app.frame.ApiRequestData;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.subproperty.DeleteSubPropertyRequest;
import app.registration.RegistrationParam;
import app.util.AppUtils;
import app.util.DataPoolThread;
import app.util.Logger;
import app.util.MessageUnpacker;
import app.util.NetworkUtils;
import app.util.RecordFileManager;
import app.util.UrlUtils;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLException;

/**
 * Holds one request's configuration; params is rebuilt on every send call, so an instance can be
 * sent again after bindAccount changes the account.
 */
public abstract class BaseApiRequest {
	private static final String logTag = "g";
	/**
	 * Input object chosen by the caller; its class, not a flag, picks the per-request behaviour in
	 * execute and configureConnection.
	 */
	protected Object account = null;
	private final Context context;
	private ApiResponseListener listener;
	private SecurityState2 credentials;
	private final int requestType;
	/**
	 * Form fields sent in the body; null until a send method calls buildParams.
	 */
	protected HashMap params = null;
	private final String path;
	private final boolean fileOutput;
	/**
	 * Only the streaming constructor sets this; executeStreaming calls it on every loop pass, so
	 * streaming requests must be built with that constructor.
	 */
	private CameraInfo streamer = null;

	protected abstract HashMap buildParams(Object account, SecurityState2 cred);

	public abstract ApiResultCallback parseResult(ProcessListener listener, String body);

	public BaseApiRequest(Context context, ApiResponseListener listener, int requestType, String path
			, boolean fileOutput) {
		this.context = context;
		this.listener = listener;
		this.requestType = requestType;
		this.path = path;
		this.fileOutput = fileOutput;
	}

	/**
	 * 映像ストリーミング用
	 */
	public BaseApiRequest(Context context, ApiResponseListener listener, int requestType, String path
			, boolean fileOutputFlag, CameraInfo streamer) {
		this.context = context;
		this.listener = listener;
		this.requestType = requestType;
		this.path = path;
		this.fileOutput = fileOutputFlag;
		this.streamer = streamer;
	}

	/**
	 * レスポンスボディを取得する
	 */
	private String readResponseBody(InputStream reader) throws IOException {
		if (this.fileOutput) {
			throw new RuntimeException("not implements respBodyFileOutput");
		} else {
			// Reads the whole remaining stream as UTF-8 text; in executeStreaming it starts
			// wherever parseStream left the reader.
			return RecordFileManager.readText(reader, "UTF-8");
		}
	}

	/**
	 * 接続にリクエストの設定を行う
	 */
	private void configureConnection(HttpURLConnection connection, String baseApVersion , boolean isCameracontrol)
			throws ProtocolException {
		
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setUseCaches(false);
		// Both limits are 60 000 ms; a read overrun while waiting for the status reaches the outer
		// SocketTimeoutException catch in the send methods.
		connection.setConnectTimeout(1000 * 60);
		connection.setReadTimeout(1000 * 60);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;");
		connection.setRequestProperty("X-Requested-By", "");
		connection.setRequestProperty("X-App-Ver", baseApVersion);

		// 下位サーバを指定するためのCookieを対象のAPIのみにつける
		if( this.account instanceof CameraCtrlInput && isCameracontrol || (account instanceof VideoStartInput) ){
			String route=PreferenceStore.getRouteId();
			Logger.info(logTag, "API"+ "リクエスト cookie設定 ルートID= "+route+" Pathディレクティブ= /greal-stream");
			connection.setRequestProperty("Cookie", "ROUTEID=" + route + ";Path=/greal-stream;Secure;HttpOnly");
		}
	}
	
	/*
	 * リクエストパラメータを送信する
	 */
	private void writeParams(OutputStream os) throws IOException {
		BufferedOutputStream out = new BufferedOutputStream(os);
		//パラメータをbodyに書き込む。post送信
		byte[] param = UrlUtils.encodeQuery(this.params);
		out.write(param);
		out.flush();

		// Logging runs after the write and masks the two HMAC keys, so the sent values are
		// unaffected.
		Iterator it = this.params.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<String, String> e = (Map.Entry<String, String>) it.next();
			Logger.info(logTag, "request api : post "
					+ "key=" + e.getKey() + ", val=" + (isSecretParam(e.getKey()) ? "***" : e.getValue()));
		}
	}

	// ログに値を出さない認証用パラメータか
	private static boolean isSecretParam(Object key) {
		return "gkHmac".equals(key) || "gpHmac".equals(key);
	}

	// ログ出力用に認証用パラメータの値を伏せたコピー
	private HashMap maskedParams() {
		if (this.params == null) {
			return null;
		}
		// Works on a copy so masking never changes the map writeParams sends; replacing the value
		// of an existing key is not a structural change, so the loop over keySet continues
		// normally.
		HashMap masked = new HashMap(this.params);
		for (Object key : masked.keySet()) {
			if (isSecretParam(key)) {
				masked.put(key, "***");
			}
		}
		return masked;
	}

	public Object getAccount() {
		return this.account;
	}

	public ApiResponseListener getListener() {
		return this.listener;
	}

	/**
	 * Must run before either send method: execute rejects null credentials, and buildParams
	 * receives both values.
	 */
	public void bindAccount(Object account,SecurityState2 cred) {
		this.account = account;
		this.credentials = cred;
	}

	/**
	 * リクエストパラメータに認証情報をセットする。
	 */
	protected void addAuthParams() {
		// Needs params already built and credentials non-null; execute calls it only after both
		// hold. Existing entries with these keys are overwritten.
		this.params.put("gkHmac", this.credentials.getHashKey());
		this.params.put("gpHmac", this.credentials.getDeviceCode());
		this.params.put("phoneId", this.credentials.getPrimaryAddress());
		this.params.put("phoneUuid", this.credentials.getTertiaryAddress());
	}

	/**
	 * 動画系以外のリクエスト送信処理
	 */
	public ApiTransaction execute() {
		HttpURLConnection connection = null;
		ApiTransaction trans = new ApiTransaction();
		trans.setClient(this);

		SecurityState2 houseInfo = credentials;
		// Credentials that are null or equal to a newly constructed SecurityState2 stop the call
		// with 1020 before any parameters are built or any connection is opened.
		if( houseInfo==null|| houseInfo.equals(new SecurityState2()) ){
			Logger.info(logTag, "houseInfo is null or empty");
			trans.setResultCode(1020);
			return trans;
		}

		this.params = buildParams(this.account,this.credentials);

		// These four input types are sent without the HMAC and phone identifiers; every other type
		// gets them added to the map buildParams returned.
		if( this.account instanceof VideoStartInput || this.account instanceof  EventVideoInput
				|| account instanceof DeleteSubPropertyRequest || account instanceof RegistrationParam ){
			Logger.info(logTag, "認証情報をリクエストマップにセットしない");
		}else {
			addAuthParams();
		}

		//カメラ制御(操作種別2)の場合はCookie付与とタイムアウト時の結果コードが変わる
		boolean timeoutSpec = this.account instanceof CameraCtrlInput
				&& ((CameraCtrlInput)account).getLiveOpeType() == 2 ? true : false;

		if(this.account instanceof EventVideoInput) {
			if(((EventVideoInput) this.account).getEventVideoType().equals("01")){
				// The counter rises for type "01" before the URL and network checks, so it also
				// counts calls that later fail or are never sent.
				int count = PreferenceStore.getThumbnailDownloadCount();
				PreferenceStore.setThumbnailDownloadCount(count + 1);
			}
		}

		// The URL is built from the configured host and this request's path; a
		// MalformedURLException gives 9999 before the network is checked.
		Uri.Builder b = new Uri.Builder();
		b.scheme("https");
		b.encodedAuthority( Urls.getHost() );
		b.path(this.path);
		String strUrl = b.toString();
		URL url;
		try{
			url = new URL(strUrl);
		}catch(MalformedURLException e){
			Logger.printError(e);
			trans.setResultCode(9999);
			return trans;
		}
		Logger.info(logTag, "request api : url=" + strUrl);

		// Without a network connection the result is 1001 and no connection is opened.
		if(!NetworkUtils.isNetworkConnected()) {
			trans.setResultCode(1001);
			return trans;
		}

		OutputStream writer = null;
		InputStream reader = null;

		try {
			connection = (HttpURLConnection) url.openConnection();
			String baseApVersion = AppUtils.getBaseVersionName(this.context);
			// timeoutSpec doubles as the cookie flag: it is true only for a CameraCtrlInput whose
			// live operation type is 2.
			configureConnection(connection,baseApVersion, timeoutSpec);

			try {
				Logger.info(logTag, "API"+ "リクエスト メッセージボディ= " + maskedParams());
				// getOutputStream opens the connection, so connect failures land here:
				// ConnectException gives 1010, and any other IOException, a connect timeout or TLS
				// failure included, gives 1020 rather than the outer codes.
				writer = connection.getOutputStream();
				//リクエストパラメタをセットする。POSTで送信
				writeParams(writer);
			} catch (ConnectException e) {
				Logger.printError(e);
				trans.setResultCode(1010);
				return trans;
			} catch (IOException e) {
				Logger.printError(e);
				trans.setResultCode(1020);
				return trans;
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (Exception e) {}
				}
			}

			ApiResponse.ApiResponseBuilder respBilder = new ApiResponse.ApiResponseBuilder()
					.setRespBodyFileOutput(this.fileOutput);

			// getResponseCode waits for the reply; timeouts and TLS errors from here on reach the
			// outer catches.
			int status = connection.getResponseCode();
			respBilder.setStatusCode(status);

			boolean body_is_plain_text = false;            //text/plainのヘッダがあるかどうか
			Map<String, List<String>> headers = connection.getHeaderFields();
			Iterator<Map.Entry<String, List<String>>> eACookie = headers.entrySet().iterator();
			while(eACookie.hasNext()) {
				Map.Entry<String, List<String>> entry = eACookie.next();
				List<String> values = entry.getValue();
				StringBuilder value = new StringBuilder();
				for(String str : values) {
					value.append(str + ", ");
					// Any header value containing text/plain sets the flag, not only Content-Type;
					// the flag decides how an EventVideoInput body is read.
					if(str.contains("text/plain")){
						body_is_plain_text = true;
					}
				}
				Logger.info(logTag, "resp header : key=" + entry.getKey() + ", val=" + value.toString());
			}

			// Any status other than 200 gives 1040 with a response holding the status and no body.
			if (status != 200) {
				Logger.info(logTag, "httpStatusCode error :" + status);
				trans.setResultCode(1040);
				trans.setResponse(respBilder.build());
				return trans;
			}

			try {
					// Event video replies are kept as raw bytes unless a text/plain header was
					// seen; then they are read and logged as text like every other reply.
					if(this.account instanceof EventVideoInput && !body_is_plain_text) {
						reader = connection.getInputStream();
						respBilder.setBodyBytes(RecordFileManager.readStream(reader));
					}else{
						reader = connection.getInputStream();
						String body = readResponseBody(reader);
						respBilder.setBody(body);
						Logger.info(logTag, "resp body :" + body);
					}
			} catch(IOException e) {
				Logger.printError(e);
				trans.setResultCode(1030);
				trans.setResponse(respBilder.build());
				return trans;
			}finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {}
				}
			}

			// After a 200: isSuccess false gives 1035; true gives 1 when isSuccessCode also holds,
			// otherwise 2.
			trans.setResponse(respBilder.build());
			if (trans.isSuccess()) {
				if (trans.isSuccessCode()) {
					trans.setResultCode(1);
				} else {
					//正常終了だけど、APIの異常系のエラーコードの場合
					trans.setResultCode(2);
				}
			} else {
				trans.setResultCode(1035);
			}

		} catch (ConnectException e) {
			Logger.printError(e);
			trans.setResultCode(1010);
			return trans;
		} catch (SocketTimeoutException e) {
			Logger.printError(e);
			// Example: a CameraCtrlInput with live operation type 2 that times out gives 1051;
			// type 1 or any other input gives 1050.
			if(this.account instanceof  CameraCtrlInput && timeoutSpec){
				trans.setResultCode(1051);
				return trans;
			}
			trans.setResultCode(1050);
			return trans;
		} catch (SSLException e) {
			Logger.printError(e);
			trans.setResultCode(1060);
			return trans;
		} catch (IOException e) {
			Logger.printError(e);
			trans.setResultCode(1100);
			return trans;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return trans;
	}


	/**
	 * 動画系リクエスト送信処理
	 */
	public ApiTransaction executeStreaming() {
		HttpURLConnection connection = null;
		ApiTransaction trans = new ApiTransaction();
		trans.setClient(this);

		// No credential check and no auth parameters on this path; only what buildParams puts in
		// the map is sent.
		this.params = buildParams(this.account,this.credentials);

		Uri.Builder b = new Uri.Builder();
		b.scheme("https");
		b.encodedAuthority( Urls.getHost() );
		b.path(this.path);
		String strUrl = b.toString();
		URL url = null;
		try{
			url = new URL(strUrl);
		}catch(MalformedURLException e){
			Logger.printError(e);
			trans.setResultCode(9999);
			return trans;
		}
		Logger.info(logTag, "request api : url=" + strUrl);

		if(!NetworkUtils.isNetworkConnected()) {
			trans.setResultCode(1001);
			return trans;
		}
		
		OutputStream writer = null;
		InputStream reader = null;
		
		try {
			connection = (HttpURLConnection) url.openConnection();
			String baseApVersion = AppUtils.getBaseVersionName(this.context);
			// Passing false means only a VideoStartInput gets the route cookie here.
			configureConnection(connection,baseApVersion, false);

			try {
				Logger.info(logTag, "API"+ "リクエスト メッセージボディ= " + maskedParams());
				writer = connection.getOutputStream();

				//リクエストパラメタをセットする。POSTで送信
				writeParams(writer);
			} catch (ConnectException e) {
				Logger.printError(e);
				trans.setResultCode(1010);
				return trans;
			} catch (IOException e) {
				Logger.printError(e);
				trans.setResultCode(1020);
				return trans;
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (Exception e) {}
				}
			}

			ApiResponse.ApiResponseBuilder respBilder = new ApiResponse.ApiResponseBuilder()
					.setRespBodyFileOutput(this.fileOutput);

			int status = connection.getResponseCode();
			respBilder.setStatusCode(status);
			
			Map<String, List<String>> headers = connection.getHeaderFields();
			Iterator<Map.Entry<String, List<String>>> eACookie = headers.entrySet().iterator();
			while(eACookie.hasNext()) {
				Map.Entry<String, List<String>> entry = eACookie.next();
				List<String> values = entry.getValue();
				StringBuilder value = new StringBuilder();
				Iterator<String> eV = values.iterator();
				while(eV.hasNext()) {
					value.append(eV.next() + ", ");
				}
				Logger.info(logTag, "resp header : key=" + entry.getKey() + ", val=" + value.toString());
			}
			
			if (status != 200) {
				Logger.info(logTag, "httpStatusCode error :" + status);
				trans.setResultCode(1040);
				trans.setResponse(respBilder.build());
				return trans;
			}

			// One worker thread runs the DataPoolThread tasks one at a time in submission order;
			// shutdown refuses new tasks but lets those already queued finish.
			ExecutorService pool = Executors.newFixedThreadPool(1);
			try {
				reader = connection.getInputStream();

				while (true) {
					//ライブ処理中でなければ受信を終える
					if (!streamer.isLiveActive()) {
						Logger.info(logTag, "live finish ");
						respBilder.setBody("0000");
						if(!pool.isShutdown()){
							pool.shutdown();
						}
						break;
					}

					MessageUnpacker mu = new MessageUnpacker();
					// Result 1 is a batch of decoded items, 3 ends the live session, 2 means the
					// rest of the stream is a text body; any other value loops back for the next
					// message.
					int sign = mu.parseStream(reader);

					if (sign == 1) {
						List<ApiRequestData> buf = mu.getResults();

						boolean exitFlg = false;
						for (ApiRequestData req : buf) {
							pool.submit(new DataPoolThread(req, this.streamer));
							// Every item of the batch is submitted even after one with limit 1;
							// the loop stops only once the whole batch is queued.
							if ((req.getLimit() == 1)) {
								exitFlg = true;
							}
						}
						if (exitFlg) {
							if(!pool.isShutdown()){
								pool.shutdown();
							}
							respBilder.setBody("0000");
							break;
						}

					} else if (sign == 3) {
						if(!pool.isShutdown()){
							pool.shutdown();
						}
						respBilder.setBody("0000");
						// Here the stream itself ends the session, so finishLive is called; the
						// other exits leave the session state as it is.
						streamer.finishLive();
						break;
					} else if (sign == 2) {
						// The remaining bytes become the body, which is then judged like a normal
						// reply.
						String body = readResponseBody(reader);
						Logger.info(logTag, "resp body :" + body);
						respBilder.setBody(body);
						if(!pool.isShutdown()){
							pool.shutdown();
						}
						break;
					}
				}

			} catch(IOException e) {
				// A SocketTimeoutException is an IOException, so a timeout while reading messages
				// gives 1030 here rather than 1050.
				Logger.printError(e);
				trans.setResultCode(1030);
				trans.setResponse(respBilder.build());
				return trans;
			}finally {
				// Every way out of the read, an error too, ends the pool's worker thread.
				pool.shutdown();
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {}
				}
			}

			trans.setResponse(respBilder.build());
			if (trans.isSuccess()) {
				if (trans.isSuccessCode()) {
					trans.setResultCode(1);
				} else {
					//正常終了だけど、APIの異常系のエラーコードの場合
					trans.setResultCode(2);
				}
			} else {
				trans.setResultCode(1035);
			}

		} catch (ConnectException e) {
			Logger.printError(e);
			trans.setResultCode(1010);
			return trans;
		} catch (SocketTimeoutException e) {
			Logger.printError(e);
			// Unlike execute, a timeout here always gives 1050; there is no camera-control case.
			trans.setResultCode(1050);
			return trans;
		} catch (SSLException e) {
			Logger.printError(e);
			trans.setResultCode(1060);
			return trans;
		} catch (IOException e) {
			Logger.printError(e);
			trans.setResultCode(1100);
			return trans;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return trans;
	}


}
