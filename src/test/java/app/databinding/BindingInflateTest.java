/*
 * Reads the data binding mapper's private static layoutIdToIndex table by reflection and inflates
 * every layout listed there with a themed inflater. Each result must be non-null. Where USERS
 * pairs the layout with a binding class, the result must be an instance of that class. After
 * executePendingBindings it must hold no null view or nested binding field. assertSlotsFilled
 * checks that recursively, through generated superclasses and included bindings.
 */
package app.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import jp.co.minovan.sp.homesecurityApp.DataBinderMapperImpl;
import jp.co.minovan.sp.homesecurityApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every layout the mapper knows inflates into the binding its users cast to, with no null slot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {
    /**
     * Flat list of pairs: a layout id, then the binding class code casts that layout's binding to.
     * It is read two at a time, so it must keep an even length with the id first. Several layouts
     * may share one class, as the two TimelineItemNameBinding rows do. A repeated layout id would
     * replace the earlier pair in the map.
     */
    private static final Object[] USERS = {
        R.layout.activity_app_auth, BaseBinding.class, R.layout.activity_app_lock, DetailBinding.class,
        R.layout.activity_demo_mode, FooterBinding.class, R.layout.activity_main, ContainerBinding.class,
        R.layout.row_option, RadioSettingsBinding.class, R.layout.layout_form, InputFormBinding.class,
        R.layout.summary, SummaryBinding.class, R.layout.dialog_message_mail_registoration_info, DialogButtonsBinding.class,
        R.layout.list_panel, ListPanelBinding.class, R.layout.three_text2, ThreeTextBinding2.class,
        R.layout.fragment_about_this_app, MainMenuBinding.class, R.layout.fragment_aibo_cooperation, HelpBinding.class,
        R.layout.rename, RenameBinding.class, R.layout.privacy_policy, PrivacyPolicyBinding.class,
        R.layout.news_detail, NewsDetailBinding.class, R.layout.deliver_time, DeliverTimeBinding.class,
        R.layout.eew_history, EewHistoryBinding.class, R.layout.eew_seismic_intensity, EewSeismicIntensityBinding.class,
        R.layout.eew_settings, EewSettingsBinding.class, R.layout.settings_fragment, FrameButtonBinding.class,
        R.layout.list_view, ListViewBinding.class, R.layout.many_views, ManyViewsBinding.class,
        R.layout.fragment_initial_splash, ButtonGuidelineBinding.class, R.layout.fragment_settings_pin2, ScreenBinding.class,
        R.layout.fragment_license_agree_for_demo, ToggleFormBinding.class, R.layout.list_screen, ListScreenBinding.class,
        R.layout.live_view, LiveViewBinding.class, R.layout.main_layout, MainDrawerBinding.class,
        R.layout.fragment_main_header, ToggleControlsBinding.class, R.layout.video_player, VideoPlayerBinding.class,
        R.layout.activity_settings, SettingsBinding.class, R.layout.button_panel, ButtonPanelBinding.class,
        R.layout.switch_settings, SwitchSettingsBinding.class, R.layout.gallery, GalleryBinding.class,
        R.layout.list_relative, ListRelativeBinding.class, R.layout.large_form, LargeFormBinding.class,
        R.layout.contact, ContactBinding.class, R.layout.item_list, ItemListBinding.class,
        R.layout.checkbox, CheckboxBinding.class, R.layout.menu, MenuBinding.class,
        R.layout.eew_mode, EewModeBinding.class, R.layout.help, HelpBinding2.class,
        R.layout.prepare, PrepareBinding.class, R.layout.close_dialog, CloseDialogBinding.class,
        R.layout.fragment_switching_property, FragmentPropertyBinding.class, R.layout.fragment_use_guide, TextImageBinding.class,
        R.layout.fragment_web_view, WebViewBinding.class, R.layout.hamburger_menu_item, ThreeTextBinding.class,
        R.layout.timeline, TimelineBinding.class, R.layout.timeline_item_blocks, LimitBinding.class,
        R.layout.timeline2, TimelineBinding2.class, R.layout.timeline_items, TimelineItemsBinding.class,
        R.layout.timeline_item_image, StatusIconBinding.class, R.layout.timeline_item_loading_error, TimelineItemNameBinding.class,
        R.layout.timeline_item_message, TimelineItemNameBinding.class, R.layout.timeline_item_movie, ThumbnailItemBinding.class,
        R.layout.timeline_item_name, ColorTextBinding.class, R.layout.timeline_container_2, ContainerBinding2.class,
        R.layout.timeline_container, ContentContainerBinding.class, R.layout.timeline_base, TimelineBaseBinding.class,
        R.layout.timeline_item_subset_result, TimelineHeaderBinding.class, R.layout.timeline_footer, TimelineFooterBinding.class,
        R.layout.timeline_item, TimelineItemBinding.class,
    };

    @Test
    public void everyMappedLayoutInflatesIntoItsUsersBinding() throws Exception {
        Map<Integer, Class<?>> users = new HashMap<>();
        // Steps by two, pairing each id with the class after it; an entry out of order makes one
        // of the casts throw ClassCastException.
        for (int i = 0; i < USERS.length; i += 2) {
            users.put((Integer) USERS[i], (Class<?>) USERS[i + 1]);
        }
        // The table is reached by its field name, so getDeclaredField throws NoSuchFieldException
        // if the mapper has no field of that name.
        Field table = DataBinderMapperImpl.class.getDeclaredField("layoutIdToIndex");
        table.setAccessible(true);
        // get(null) works because the field is static; the keys of the SparseIntArray are layout
        // ids, and its values are not used here.
        SparseIntArray layoutIds = (SparseIntArray) table.get(null);
        // Wrapping the application in AppTheme lets layouts resolve theme attributes; @Config
        // makes the application itself a plain Application.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (int i = 0; i < layoutIds.size(); i++) {
            int layoutId = layoutIds.keyAt(i);
            // The resource entry name, such as layout_form, labels each failure message instead of
            // the raw integer id.
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layoutId);
            // A null parent with attach false inflates each layout on its own.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
            assertNotNull(name, binding);
            Class<?> user = users.get(layoutId);
            // Layouts with no pair in USERS pass this check with any binding class; only the
            // listed ones are held to theirs.
            assertTrue(name + " gives " + binding.getClass().getSimpleName(), user == null || user.isInstance(binding));
            // Runs any pending binding expressions now, so one that throws fails this layout here.
            binding.executePendingBindings();
            assertSlotsFilled(name, binding);
        }
    }

    /** Each view or included binding the binding holds, here and in its includes, is set. */
    private static void assertSlotsFilled(String name, ViewDataBinding binding) throws IllegalAccessException {
        // Walks up from the concrete binding class to, but not including, ViewDataBinding. Fields
        // declared in each generated superclass are checked, and the library's own fields are not.
        for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                boolean slot = View.class.isAssignableFrom(field.getType())
                        || ViewDataBinding.class.isAssignableFrom(field.getType());
                // Static fields are skipped because they belong to no binding instance.
                if (slot && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    Object value = field.get(binding);
                    assertNotNull(name + "." + field.getName(), value);
                    // Included layouts appear as nested binding fields; their slots are checked
                    // under a dotted name such as layout.field.view.
                    if (value instanceof ViewDataBinding) {
                        assertSlotsFilled(name + "." + field.getName(), (ViewDataBinding) value);
                    }
                }
            }
        }
    }
}
