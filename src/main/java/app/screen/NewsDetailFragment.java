/*
 * Shows one notice item on a detail screen. newInstance stores the item in the fragment arguments,
 * and onActivityCreated reads it back, binds the layout and builds one text from a date line, an
 * optional house line and the notice body. The house line uses a stored house label in place of
 * the item's address only when more than one house is saved. The back button pops the screen and
 * the execute button only shows a network alert. sendWithRetry deletes the item through the
 * repository with retries and closes the screen on success.
 */
package app.screen;

import app.database.HouseInfoRepository;
import app.database.PushNewsRepository;
import app.databinding.NewsDetailBinding;
import app.model.DeviceInfo;
import app.model.SecurityState2;
import app.util.ErrorDialogs;
import app.util.Logger;
import androidx.core.text.util.LinkifyCompat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * NewsDetailFragment
 * 
 */
public class NewsDetailFragment extends SettingsBaseFragment implements View.OnClickListener {

  // ログID
  private static final String logTag = "j";

  /**
   * Bundle key under which newInstance stores the item and onActivityCreated reads it back.
   */
  private static final String ARG_NEWS = "news";

  /**
   * Read from the arguments, so each instance keeps the item it was made for, also when the system
   * recreates it.
   */
  private DeviceInfo news = null;

  private NewsDetailBinding binding;

  /**
   * newInstance
   * 
   * @param news
   *          対象のお知らせアイテム
   */
  public static NewsDetailFragment newInstance(DeviceInfo news) {

    // initWithProps
    Bundle args = new Bundle();
    args.putSerializable(ARG_NEWS, news); // お知らせアイテム
    NewsDetailFragment fragment = new NewsDetailFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // インフレーション

    // メソッド呼び出しログ出力
    Logger.info(logTag, "onCreateView");

    // inflate
    int layoutId = R.layout.news_detail;
    View view = inflater.inflate(layoutId, container, false);

    return view;
  }

  @Override
  public void onClick(View view) {

    // イベント判定
    switch (view.getId()) {

    // バックする
    case R.id.iv_news_detail_back:
      closeFragment();
      break;

    // 実行する
    case R.id.iv_news_detail_execute:
      showNetworkError();
      break;

    default:
      break;
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // ビューの生成完了

    // メソッド呼び出しログ出力
    Logger.info(logTag, "onActivityCreated");
    super.onActivityCreated(savedInstanceState);

    // View初期化
    binding = NewsDetailBinding.bind(getView());
    // The arguments are set only in newInstance, so the fragment has to be made through it; the
    // cast matches the Serializable put there.
    news = (DeviceInfo) getArguments().getSerializable(ARG_NEWS);

    // The timestamp becomes its decimal string so formatDateTime can cut it by character position.
    String dateTimeString = String.valueOf(news.getLastTimestamp());

    StringBuilder builder = new StringBuilder();
    // 日付
    String dateText = formatDateTime(dateTimeString);
    builder.append(dateText);
    // The newline is added even when the date is empty (a timestamp under 12 digits), so the
    // message then starts with a blank line.
    builder.append("\n");

    // 様＋宅
    String scmNewsHouseName = news.getAddress();
    Logger.info(logTag,"scmNewsHouseName : " + scmNewsHouseName);
    ArrayList<SecurityState2> list = new HouseInfoRepository(getContext()).getAllHouseInfos();
    //複数設定の場合のみ
    if (list!=null && list.size()>1) {
      if(!TextUtils.isEmpty(scmNewsHouseName)){
        SecurityState2 shs = new HouseInfoRepository(getContext()).getHouseInfoByTCode(scmNewsHouseName);
        if(shs!=null && !TextUtils.isEmpty(shs.getLabel())){
          scmNewsHouseName = shs.getLabel();
        }
      }
    }
    // An empty or null name adds no line, so the body follows the date line directly.
    if(!TextUtils.isEmpty(scmNewsHouseName)){
      builder.append(scmNewsHouseName);
      builder.append("\n");
    }
    Logger.info(logTag,"scmNewsHouseName : " + scmNewsHouseName);

    // お知らせ本文
    String newsText = news.getName();
    builder.append(newsText);
    binding.messageText.setText(builder);
    // Runs after setText so links are found in the final built text.
    LinkifyCompat.addLinks(binding.messageText, 1);

    // イベントリスナーの登録
    binding.backButton.setOnClickListener(this);
    binding.backArea.setOnClickListener(this);
    binding.executeButton.setOnClickListener(this);
  }

  /**
   * Pops the top back-stack entry and also removes this fragment in its own transaction. When the
   * fragment has no manager, nothing happens.
   */
  private void closeFragment() {
    FragmentManager fragmentManager = getFragmentManager();
    if (fragmentManager != null) {
      // 前の画面に戻る
      fragmentManager.popBackStack();

      fragmentManager.beginTransaction().remove(this).commit();
    }
  }

  private void showNetworkError() {
    // オフライン
    ErrorDialogs.showAlertDialog(getActivity(), 27000, "", getString(R.string.dialog_text_err_info_network));
  }

  /**
   * 通信を試みる
   */
  public boolean sendWithRetry() {

    // First attempt. Result 0 means success, 2 asks for another try, and any other value is an
    // error.
    int resCode = new PushNewsRepository(HSApplication.getAppContext()).deleteMessage(news);

    // Retries only while the result is 2, at most five more times, so there are at most six calls.
    // For example, results 2, 2, 0 stop after the third call with success.
    for (int count = 0; resCode == 2 && count < 5; count++) {
      Logger.info(logTag, "リトライ" + (count + 1) + "回目");

      // リトライ
      resCode = new PushNewsRepository(HSApplication.getAppContext()).deleteMessage(news);
    }

    // レスポンスコードの判断処理
    if (resCode != 0) {


      // レスポンスコードの具合でエラーダイアログの表示メッセージを変更する
      String message;
      int errCode;
      // Result 1 gets the battery message with code 29000. Any other non-zero result, including a
      // 2 left after the last retry, gets the common message with code 27002.
      if (resCode != 1) {
        message = getString(R.string.dialog_text_err_info_common);
        errCode = 27002;

      } else {
        message = getString(R.string.dialog_text_err_battery_cleard);
        errCode = 29000;
      }
      showErrorDialog(errCode, message);

    } else {

      FragmentManager fragmentManager = getFragmentManager();
      if (fragmentManager != null) {
        // 前の画面に戻る
        fragmentManager.popBackStack();
        fragmentManager.beginTransaction().remove(this).commit();
      }
    }

    // True only for result 0, which is also the only case that closes the screen.
    return resCode == 0;
  }

  private void showErrorDialog(final int code, final String message) {
    ErrorDialogs.showMessageDialog(getActivity(), code, "", message);
  }

  /**
   * 日時フォーマット
   *
   * @param dateTimeString
   * @return
   */
  private String formatDateTime(String dateTimeString) {
    // The input needs at least 12 characters. For example, "123456789012" becomes "1234/56/78
    // 90:12", and anything past the twelfth character is ignored.
    StringBuilder date = new StringBuilder();

    // 桁数が足りない場合は空表示
    if (dateTimeString.length() < 12) {
      return "";
    }

    // 年
    date.append(dateTimeString.substring(0, 4)).append("/");
    // 月
    date.append(dateTimeString.substring(4, 6)).append("/");
    // 日
    date.append(dateTimeString.substring(6, 8)).append(" ");
    // 時
    date.append(dateTimeString.substring(8, 10)).append(":");
    // 分
    date.append(dateTimeString.substring(10, 12));

    return date.toString();
  }
}
