/*
 * Turns an Android layout resource id plus its inflated root view into the matching
 * ViewDataBinding instance. A static SparseIntArray maps each R.layout id to a dense index from 1
 * to 65, and getDataBinder uses that index to pick one of two switch methods, each covering a
 * block of 50 indexes. Inside a switch, each case compares the view's tag with one exact
 * "layout/..._0" string and then builds one binding class, or throws IllegalArgumentException if
 * the tag differs. Layout ids missing from the table give null. collectDependencies hands the
 * framework one further mapper from the androidx base adapters library.
 */
package jp.co.minovan.sp.homesecurityApp;

import app.databinding.ActionBarBinding;
import app.databinding.ButtonBarBinding;
import app.databinding.ButtonGuidelineBindingImpl;
import app.databinding.ColoredTextBinding;
import app.databinding.ContainerBindingImpl;
import app.databinding.ControlPanelBinding;
import app.databinding.DetailBindingImpl;
import app.databinding.EditTextFormBinding;
import app.databinding.FragmentAboutThisAppBinding;
import app.databinding.FragmentAiboCooperationBinding;
import app.databinding.FragmentChangePropertyNameBinding;
import app.databinding.FragmentChangesBinding;
import app.databinding.FragmentContactBinding;
import app.databinding.FragmentDetailNewsBinding;
import app.databinding.FragmentEewSettingsDeliverTestBinding;
import app.databinding.FragmentEewSettingsHistoryBinding;
import app.databinding.FragmentEewSettingsSeismicIntensityBinding;
import app.databinding.FragmentEewSettingsTopBinding;
import app.databinding.FragmentNewsBinding;
import app.databinding.FragmentRegistrationPassCodeBinding;
import app.databinding.FragmentSettingReleasePathResistrationBinding;
import app.databinding.FragmentSettingsAppLockBinding;
import app.databinding.FragmentSettingsBinding;
import app.databinding.FragmentSettingsUserBinding;
import app.databinding.FragmentStartingBinding;
import app.databinding.FragmentSubAriaBinding;
import app.databinding.FragmentSwitchingPropertyBinding;
import app.databinding.FrameButtonBindingImpl;
import app.databinding.GridDetailBinding;
import app.databinding.ImageListBinding;
import app.databinding.LimitTextBinding2;
import app.databinding.ListLinearBinding;
import app.databinding.ListScreenBindingImpl;
import app.databinding.ListViewBindingImpl;
import app.databinding.LiveViewBindingImpl;
import app.databinding.MainDrawerBindingImpl;
import app.databinding.ManyViewsBindingImpl;
import app.databinding.OptionRowBinding;
import app.databinding.PlaceholderBindingImpl;
import app.databinding.ScrollSettingsBinding;
import app.databinding.SingleLayoutBinding;
import app.databinding.SingleViewBinding;
import app.databinding.SiteLimitBinding;
import app.databinding.StatusIconBindingImpl;
import app.databinding.StatusPanelBinding;
import app.databinding.TextImageBindingImpl;
import app.databinding.TextStatusBindingImpl;
import app.databinding.ThreeTextBindingImpl;
import app.databinding.ThreeTextRowBinding;
import app.databinding.TimelineBindingImpl;
import app.databinding.TimelineBindingImpl2;
import app.databinding.TimelineBlocksItemBinding;
import app.databinding.TimelineImageBinding;
import app.databinding.TimelineItemBinding2;
import app.databinding.TimelineItemBindingImpl;
import app.databinding.TimelineItemThumbnailBinding;
import app.databinding.TimelineItemsBindingImpl;
import app.databinding.TimelineMessageBinding;
import app.databinding.ToggleControlsBindingImpl;
import app.databinding.ToggleFormBindingImpl;
import app.databinding.ToggleRowBinding;
import app.databinding.VideoPlayerBinding2;
import app.databinding.WebViewBindingImpl;
import app.databinding.WebViewBindingImpl2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances keep no fields of their own; every lookup reads the static layoutIdToIndex table,
 * which the static initializer fills when the class loads, before any method can run.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are indexes 1 to 65. SparseIntArray.get returns 0
   * for a missing key, so index 0 is never stored and every caller treats a value above 0 as "this
   * layout is mapped". The capacity hint of 65 equals the number of put calls in the static block.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(65);

  /**
   * Handles indexes 1 to 50, the range that getDataBinder routes here when (index - 1) / 50 is 0.
   * The tag is compared by calling equals on the string literal, so a tag of another type or text
   * cannot match and ends in the exception. getDataBinder has already rejected a null tag before
   * this call.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent dataBindingComponent,
      View view, int localizedLayoutId, Object tag) {
    int layoutId = localizedLayoutId;
    // The binding chosen depends only on the index from the table and the view's tag, not on the
    // resource name. Each case label must equal the value that the static block stores for its
    // layout, or the view would be checked against the wrong tag.
    switch (layoutId) {
      // Worked case: a view inflated from R.layout.activity_app_auth looks up to 1 and must carry
      // the tag "layout/activity_app_auth_0". It then gets a SingleLayoutBinding built from the
      // given component and view.
      case  1/*layout/activity_app_auth_0*/: {
        // The comparison is exact, so a tag that names any other layout, or another variant suffix
        // of this one, is rejected here.
        if ("layout/activity_app_auth_0".equals(tag)) {
          return new SingleLayoutBinding(dataBindingComponent, view);
        }
        // A mapped layout whose root view carries an unexpected tag ends here, not at the null
        // return. The caller gets an exception whose message holds the short layout name and the
        // tag that was received.
        throw new IllegalArgumentException("The tag for activity_app_auth is invalid. Received: " + tag);
      }
      case  2/*layout/activity_app_lock_0*/: {
        if ("layout/activity_app_lock_0".equals(tag)) {
          return new DetailBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_lock is invalid. Received: " + tag);
      }
      case  3/*layout/activity_demo_mode_0*/: {
        if ("layout/activity_demo_mode_0".equals(tag)) {
          return new WebViewBindingImpl2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_demo_mode is invalid. Received: " + tag);
      }
      case  4/*layout/activity_main_0*/: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ContainerBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  5/*layout/activity_popup_0*/: {
        if ("layout/activity_popup_0".equals(tag)) {
          return new PlaceholderBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_popup is invalid. Received: " + tag);
      }
      case  6/*layout/activity_popup_lockscreen_0*/: {
        if ("layout/activity_popup_lockscreen_0".equals(tag)) {
          return new SingleViewBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_popup_lockscreen is invalid. Received: " + tag);
      }
      case  7/*layout/dialog_delete_history_0*/: {
        if ("layout/dialog_delete_history_0".equals(tag)) {
          return new OptionRowBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_history is invalid. Received: " + tag);
      }
      case  8/*layout/dialog_input_pin_0*/: {
        if ("layout/dialog_input_pin_0".equals(tag)) {
          return new EditTextFormBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input_pin is invalid. Received: " + tag);
      }
      case  9/*layout/dialog_message_0*/: {
        if ("layout/dialog_message_0".equals(tag)) {
          return new ScrollSettingsBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_message is invalid. Received: " + tag);
      }
      case  10/*layout/dialog_message_mail_registoration_info_0*/: {
        if ("layout/dialog_message_mail_registoration_info_0".equals(tag)) {
          return new ButtonBarBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_message_mail_registoration_info is invalid. Received: " + tag);
      }
      case  11/*layout/dialog_select_time_sensor_0*/: {
        if ("layout/dialog_select_time_sensor_0".equals(tag)) {
          return new ListLinearBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_time_sensor is invalid. Received: " + tag);
      }
      // Row layouts such as this history item use the same path as whole screens: one index, one
      // exact tag, one binding class.
      case  12/*layout/eew_history_item_0*/: {
        if ("layout/eew_history_item_0".equals(tag)) {
          return new ThreeTextRowBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for eew_history_item is invalid. Received: " + tag);
      }
      case  13/*layout/fragment_about_this_app_0*/: {
        if ("layout/fragment_about_this_app_0".equals(tag)) {
          return new FragmentAboutThisAppBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_this_app is invalid. Received: " + tag);
      }
      case  14/*layout/fragment_aibo_cooperation_0*/: {
        if ("layout/fragment_aibo_cooperation_0".equals(tag)) {
          return new FragmentAiboCooperationBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_aibo_cooperation is invalid. Received: " + tag);
      }
      case  15/*layout/fragment_change_property_name_0*/: {
        if ("layout/fragment_change_property_name_0".equals(tag)) {
          return new FragmentChangePropertyNameBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_property_name is invalid. Received: " + tag);
      }
      case  16/*layout/fragment_changes_0*/: {
        if ("layout/fragment_changes_0".equals(tag)) {
          return new FragmentChangesBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_changes is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/fragment_detail_minovan_news_0".equals(tag)) {
          return new FragmentDetailNewsBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_minovan_news is invalid. Received: " + tag);
      }
      case  18/*layout/fragment_eew_settings_deliver_test_0*/: {
        if ("layout/fragment_eew_settings_deliver_test_0".equals(tag)) {
          return new FragmentEewSettingsDeliverTestBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_eew_settings_deliver_test is invalid. Received: " + tag);
      }
      case  19/*layout/fragment_eew_settings_history_0*/: {
        if ("layout/fragment_eew_settings_history_0".equals(tag)) {
          return new FragmentEewSettingsHistoryBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_eew_settings_history is invalid. Received: " + tag);
      }
      case  20/*layout/fragment_eew_settings_seismic_intensity_0*/: {
        if ("layout/fragment_eew_settings_seismic_intensity_0".equals(tag)) {
          return new FragmentEewSettingsSeismicIntensityBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_eew_settings_seismic_intensity is invalid. Received: " + tag);
      }
      case  21/*layout/fragment_eew_settings_top_0*/: {
        if ("layout/fragment_eew_settings_top_0".equals(tag)) {
          return new FragmentEewSettingsTopBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_eew_settings_top is invalid. Received: " + tag);
      }
      case  22/*layout/fragment_frame_0*/: {
        if ("layout/fragment_frame_0".equals(tag)) {
          return new FrameButtonBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_frame is invalid. Received: " + tag);
      }
      case  23/*layout/fragment_history_0*/: {
        if ("layout/fragment_history_0".equals(tag)) {
          return new ListViewBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
      }
      case  24/*layout/fragment_image_media_view_0*/: {
        if ("layout/fragment_image_media_view_0".equals(tag)) {
          return new ManyViewsBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image_media_view is invalid. Received: " + tag);
      }
      case  25/*layout/fragment_initial_splash_0*/: {
        if ("layout/fragment_initial_splash_0".equals(tag)) {
          return new ButtonGuidelineBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_initial_splash is invalid. Received: " + tag);
      }
      // Worked case: the static block stores R.layout.fragment_settings_pin2 as 26. A view from
      // that resource must therefore carry "layout/fragment_input_pass_code_0" to get a
      // StatusPanelBinding, even though the resource name differs from the tag text.
      case  26/*layout/fragment_input_pass_code_0*/: {
        if ("layout/fragment_input_pass_code_0".equals(tag)) {
          return new StatusPanelBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_input_pass_code is invalid. Received: " + tag);
      }
      case  27/*layout/fragment_license_agree_for_demo_0*/: {
        if ("layout/fragment_license_agree_for_demo_0".equals(tag)) {
          return new ToggleFormBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_license_agree_for_demo is invalid. Received: " + tag);
      }
      case  28/*layout/fragment_live_camera_0*/: {
        if ("layout/fragment_live_camera_0".equals(tag)) {
          return new ListScreenBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_camera is invalid. Received: " + tag);
      }
      case  29/*layout/fragment_live_camera_view_0*/: {
        if ("layout/fragment_live_camera_view_0".equals(tag)) {
          return new LiveViewBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_camera_view is invalid. Received: " + tag);
      }
      case  30/*layout/fragment_main_container_0*/: {
        if ("layout/fragment_main_container_0".equals(tag)) {
          return new MainDrawerBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_container is invalid. Received: " + tag);
      }
      case  31/*layout/fragment_main_header_0*/: {
        if ("layout/fragment_main_header_0".equals(tag)) {
          return new ToggleControlsBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_header is invalid. Received: " + tag);
      }
      case  32/*layout/fragment_movie_media_view_0*/: {
        if ("layout/fragment_movie_media_view_0".equals(tag)) {
          return new VideoPlayerBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_movie_media_view is invalid. Received: " + tag);
      }
      case  33/*layout/fragment_operation_0*/: {
        if ("layout/fragment_operation_0".equals(tag)) {
          return new ControlPanelBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_operation is invalid. Received: " + tag);
      }
      case  34/*layout/fragment_operation_frame_0*/: {
        if ("layout/fragment_operation_frame_0".equals(tag)) {
          return new ActionBarBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_operation_frame is invalid. Received: " + tag);
      }
      case  35/*layout/fragment_recommendation_app_lock_0*/: {
        if ("layout/fragment_recommendation_app_lock_0".equals(tag)) {
          return new ToggleRowBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recommendation_app_lock is invalid. Received: " + tag);
      }
      case  36/*layout/fragment_record_list_0*/: {
        if ("layout/fragment_record_list_0".equals(tag)) {
          return new GridDetailBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record_list is invalid. Received: " + tag);
      }
      case  37/*layout/fragment_record_management_0*/: {
        if ("layout/fragment_record_management_0".equals(tag)) {
          return new ImageListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record_management is invalid. Received: " + tag);
      }
      case  38/*layout/fragment_registration_pass_code_0*/: {
        if ("layout/fragment_registration_pass_code_0".equals(tag)) {
          return new FragmentRegistrationPassCodeBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_registration_pass_code is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/fragment_minovan_contact_0".equals(tag)) {
          return new FragmentContactBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_minovan_contact is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/fragment_minovan_news_0".equals(tag)) {
          return new FragmentNewsBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_minovan_news is invalid. Received: " + tag);
      }
      // Spellings in tags and messages are compared and printed literally. Renaming one side
      // without the other makes every lookup for this layout throw.
      case  41/*layout/fragment_setting_release_path_resistration_0*/: {
        if ("layout/fragment_setting_release_path_resistration_0".equals(tag)) {
          return new FragmentSettingReleasePathResistrationBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting_release_path_resistration is invalid. Received: " + tag);
      }
      case  42/*layout/fragment_settings_0*/: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  43/*layout/fragment_settings_app_lock_0*/: {
        if ("layout/fragment_settings_app_lock_0".equals(tag)) {
          return new FragmentSettingsAppLockBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_app_lock is invalid. Received: " + tag);
      }
      case  44/*layout/fragment_settings_user_0*/: {
        if ("layout/fragment_settings_user_0".equals(tag)) {
          return new FragmentSettingsUserBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_user is invalid. Received: " + tag);
      }
      case  45/*layout/fragment_starting_0*/: {
        if ("layout/fragment_starting_0".equals(tag)) {
          return new FragmentStartingBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_starting is invalid. Received: " + tag);
      }
      case  46/*layout/fragment_sub_aria_0*/: {
        if ("layout/fragment_sub_aria_0".equals(tag)) {
          return new FragmentSubAriaBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sub_aria is invalid. Received: " + tag);
      }
      case  47/*layout/fragment_switching_property_0*/: {
        if ("layout/fragment_switching_property_0".equals(tag)) {
          return new FragmentSwitchingPropertyBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_switching_property is invalid. Received: " + tag);
      }
      case  48/*layout/fragment_use_guide_0*/: {
        if ("layout/fragment_use_guide_0".equals(tag)) {
          return new TextImageBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_use_guide is invalid. Received: " + tag);
      }
      case  49/*layout/fragment_webview_0*/: {
        if ("layout/fragment_webview_0".equals(tag)) {
          return new WebViewBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
      }
      // Index 50 is the last one in this group, since (50 - 1) / 50 is 0. Index 51 goes to the
      // second group instead.
      case  50/*layout/hamburger_menu_item_0*/: {
        if ("layout/hamburger_menu_item_0".equals(tag)) {
          return new ThreeTextBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hamburger_menu_item is invalid. Received: " + tag);
      }
    }
    // Reached only for an index outside 1 to 50, which means the switch matched no case; the
    // caller then passes the null on.
    return null;
  }

  /**
   * Handles the block that getDataBinder selects when (index - 1) / 50 is 1, that is indexes 51 to
   * 100. Only 51 to 65 have cases, so any other index in that block returns null. It uses the same
   * tag-then-construct rule as createFirstGroupBinding.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent dataBindingComponent,
      View view, int localizedLayoutId, Object tag) {
    int layoutId = localizedLayoutId;
    switch (layoutId) {
      // Worked case: index 51 gives (51 - 1) / 50 = 1, so it lands in this method rather than in
      // the first group.
      case  51/*layout/timeline_item_aibo_0*/: {
        if ("layout/timeline_item_aibo_0".equals(tag)) {
          return new TimelineBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for timeline_item_aibo is invalid. Received: " + tag);
      }
      case  52/*layout/timeline_item_blocks_0*/: {
        if ("layout/timeline_item_blocks_0".equals(tag)) {
          return new SiteLimitBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for timeline_item_blocks is invalid. Received: " + tag);
      }
      case  53/*layout/timeline_item_error_0*/: {
        if ("layout/timeline_item_error_0".equals(tag)) {
          return new TimelineBindingImpl2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for timeline_item_error is invalid. Received: " + tag);
      }
      case  54/*layout/timeline_item_hcn_notification_0*/: {
        if ("layout/timeline_item_hcn_notification_0".equals(tag)) {
          return new TimelineItemsBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for timeline_item_hcn_notification is invalid. Received: " + tag);
      }
      case  55/*layout/timeline_item_image_0*/: {
        if ("layout/timeline_item_image_0".equals(tag)) {
          return new StatusIconBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for timeline_item_image is invalid. Received: " + tag);
      }
      case  56/*layout/timeline_item_loading_error_0*/: {
        if ("layout/timeline_item_loading_error_0".equals(tag)) {
          return new TextStatusBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for timeline_item_loading_error is invalid. Received: " + tag);
      }
      case  57/*layout/timeline_item_message_0*/: {
        if ("layout/timeline_item_message_0".equals(tag)) {
          return new TextStatusBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for timeline_item_message is invalid. Received: " + tag);
      }
      case  58/*layout/timeline_item_movie_0*/: {
        if ("layout/timeline_item_movie_0".equals(tag)) {
          return new LimitTextBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for timeline_item_movie is invalid. Received: " + tag);
      }
      case  59/*layout/timeline_item_name_0*/: {
        if ("layout/timeline_item_name_0".equals(tag)) {
          return new ColoredTextBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for timeline_item_name is invalid. Received: " + tag);
      }
      case  60/*layout/timeline_item_operation_0*/: {
        if ("layout/timeline_item_operation_0".equals(tag)) {
          return new TimelineItemBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for timeline_item_operation is invalid. Received: " + tag);
      }
      // The static block stores R.layout.timeline_container as 61. That view must carry
      // "layout/timeline_item_result_0" to get a TimelineMessageBinding.
      case  61/*layout/timeline_item_result_0*/: {
        if ("layout/timeline_item_result_0".equals(tag)) {
          return new TimelineMessageBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for timeline_item_result is invalid. Received: " + tag);
      }
      case  62/*layout/timeline_item_screenshot_0*/: {
        if ("layout/timeline_item_screenshot_0".equals(tag)) {
          return new TimelineImageBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for timeline_item_screenshot is invalid. Received: " + tag);
      }
      case  63/*layout/timeline_item_subset_result_0*/: {
        if ("layout/timeline_item_subset_result_0".equals(tag)) {
          return new TimelineBlocksItemBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for timeline_item_subset_result is invalid. Received: " + tag);
      }
      case  64/*layout/timeline_item_thumbnail_0*/: {
        if ("layout/timeline_item_thumbnail_0".equals(tag)) {
          return new TimelineItemThumbnailBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for timeline_item_thumbnail is invalid. Received: " + tag);
      }
      // Index 65 is the highest the table holds, so it is the last case that can be reached
      // through getDataBinder.
      case  65/*layout/timeline_item_time_0*/: {
        if ("layout/timeline_item_time_0".equals(tag)) {
          return new TimelineItemBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for timeline_item_time is invalid. Received: " + tag);
      }
    }
    // Null here means the index fell in 51 to 100 but had no case. Since the table stores nothing
    // above 65, getDataBinder can only bring 51 to 65 here.
    return null;
  }

  static {
    // Runs once when the class loads. Each index from 1 to 65 is assigned exactly once and must
    // match the case label holding that layout's tag and binding class. SparseIntArray.put
    // replaces an earlier value for the same key, so the last put for a resource id wins.
    layoutIdToIndex.put(R.layout.activity_app_auth, 1);
    layoutIdToIndex.put(R.layout.activity_app_lock, 2);
    layoutIdToIndex.put(R.layout.activity_demo_mode, 3);
    layoutIdToIndex.put(R.layout.activity_main, 4);
    layoutIdToIndex.put(R.layout.activity_popup, 5);
    layoutIdToIndex.put(R.layout.activity_popup_lockscreen, 6);
    // The key here is R.layout.row_option. Its index 7 decides which tag and binding class apply,
    // not the resource name.
    layoutIdToIndex.put(R.layout.row_option, 7);
    layoutIdToIndex.put(R.layout.layout_form, 8);
    layoutIdToIndex.put(R.layout.summary, 9);
    layoutIdToIndex.put(R.layout.dialog_message_mail_registoration_info, 10);
    layoutIdToIndex.put(R.layout.list_panel, 11);
    layoutIdToIndex.put(R.layout.three_text2, 12);
    layoutIdToIndex.put(R.layout.fragment_about_this_app, 13);
    layoutIdToIndex.put(R.layout.fragment_aibo_cooperation, 14);
    layoutIdToIndex.put(R.layout.rename, 15);
    layoutIdToIndex.put(R.layout.privacy_policy, 16);
    layoutIdToIndex.put(R.layout.news_detail, 17);
    layoutIdToIndex.put(R.layout.deliver_time, 18);
    layoutIdToIndex.put(R.layout.eew_history, 19);
    layoutIdToIndex.put(R.layout.eew_seismic_intensity, 20);
    layoutIdToIndex.put(R.layout.eew_settings, 21);
    layoutIdToIndex.put(R.layout.settings_fragment, 22);
    layoutIdToIndex.put(R.layout.list_view, 23);
    layoutIdToIndex.put(R.layout.many_views, 24);
    layoutIdToIndex.put(R.layout.fragment_initial_splash, 25);
    layoutIdToIndex.put(R.layout.fragment_settings_pin2, 26);
    layoutIdToIndex.put(R.layout.fragment_license_agree_for_demo, 27);
    layoutIdToIndex.put(R.layout.list_screen, 28);
    layoutIdToIndex.put(R.layout.live_view, 29);
    layoutIdToIndex.put(R.layout.main_layout, 30);
    layoutIdToIndex.put(R.layout.fragment_main_header, 31);
    layoutIdToIndex.put(R.layout.video_player, 32);
    layoutIdToIndex.put(R.layout.activity_settings, 33);
    layoutIdToIndex.put(R.layout.button_panel, 34);
    layoutIdToIndex.put(R.layout.switch_settings, 35);
    layoutIdToIndex.put(R.layout.gallery, 36);
    layoutIdToIndex.put(R.layout.list_relative, 37);
    layoutIdToIndex.put(R.layout.large_form, 38);
    layoutIdToIndex.put(R.layout.contact, 39);
    layoutIdToIndex.put(R.layout.item_list, 40);
    layoutIdToIndex.put(R.layout.checkbox, 41);
    layoutIdToIndex.put(R.layout.menu, 42);
    layoutIdToIndex.put(R.layout.eew_mode, 43);
    layoutIdToIndex.put(R.layout.help, 44);
    layoutIdToIndex.put(R.layout.prepare, 45);
    layoutIdToIndex.put(R.layout.close_dialog, 46);
    layoutIdToIndex.put(R.layout.fragment_switching_property, 47);
    layoutIdToIndex.put(R.layout.fragment_use_guide, 48);
    layoutIdToIndex.put(R.layout.fragment_web_view, 49);
    // 50 is the last index of the first group and 51, on the next line, starts the second. This
    // boundary comes from the division by 50 in getDataBinder.
    layoutIdToIndex.put(R.layout.hamburger_menu_item, 50);
    layoutIdToIndex.put(R.layout.timeline, 51);
    layoutIdToIndex.put(R.layout.timeline_item_blocks, 52);
    layoutIdToIndex.put(R.layout.timeline2, 53);
    layoutIdToIndex.put(R.layout.timeline_items, 54);
    layoutIdToIndex.put(R.layout.timeline_item_image, 55);
    layoutIdToIndex.put(R.layout.timeline_item_loading_error, 56);
    layoutIdToIndex.put(R.layout.timeline_item_message, 57);
    layoutIdToIndex.put(R.layout.timeline_item_movie, 58);
    layoutIdToIndex.put(R.layout.timeline_item_name, 59);
    layoutIdToIndex.put(R.layout.timeline_container_2, 60);
    layoutIdToIndex.put(R.layout.timeline_container, 61);
    layoutIdToIndex.put(R.layout.timeline_base, 62);
    layoutIdToIndex.put(R.layout.timeline_item_subset_result, 63);
    layoutIdToIndex.put(R.layout.timeline_footer, 64);
    // A new layout would need index 66, a matching case in createSecondGroupBinding and a put
    // here. SparseIntArray grows past its capacity hint on its own.
    layoutIdToIndex.put(R.layout.timeline_item, 65);
  }

  /**
   * Single-root entry point. It maps the resource id to its index, requires a tag on the view,
   * then sends the call to the group method for that index. It returns null when the id is not in
   * the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids come back as 0, the SparseIntArray default. For example, a layout id that was
    // never put gives 0, skips the whole block and returns null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view that was passed in. The null check happens here so that
      // both group methods receive a non-null tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag raises a plain RuntimeException, while a present but wrong tag raises
        // IllegalArgumentException inside the group method. Callers can therefore tell the two
        // failures apart by type.
        throw new RuntimeException("view must have a tag");
      }
      // Splits the index into blocks of 50. Index 1 gives 0/50 = 0, index 50 gives 49/50 = 0,
      // index 51 gives 50/50 = 1 and index 65 gives 64/50 = 1. An index of 101 or more would give
      // 2 or higher, match no case and return null.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return createFirstGroupBinding(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createSecondGroupBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layout ids that are not in the table, or when the group index has no case.
    return null;
  }

  /**
   * Overload for layouts whose binding spans several root views. Null or empty input returns null
   * at once. For a mapped id, only the first view's tag is checked, and a null tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same 0-means-unmapped rule as the single-view overload.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked; the remaining entries in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every call that reaches this line returns null, whether or not the id was found in the
    // table.
    return null;
  }

  /**
   * Lists other mappers that the data binding framework should also consult. The returned raw List
   * holds exactly one entry, the base adapters mapper.
   */
  @Override
  public List collectDependencies() {
    // The capacity of 1 matches the single add that follows. A new list is built on each call, so
    // nothing is shared between callers.
    ArrayList result = new ArrayList(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
