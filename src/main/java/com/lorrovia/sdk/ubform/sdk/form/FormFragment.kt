/*
 * Drives one form from its FormModel. onCreateView makes a FrameLayout root, and showPage fills it
 * with the current page, replacing every view each time the page index changes or the annotation
 * screen closes. Field views write answers back into the field models, so the models carry all
 * state between redraws, and answers() reads them at submit time. While resumed, the fragment
 * holds the bus subscription for client behaviour and merges each event into one JSON object that
 * goes out with the submission. close() ends every exit path: it notifies the form's listener and
 * sends the close broadcast.
 */
package com.lorrovia.sdk.ubform.sdk.form

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lorrovia.sdk.ubform.R
import com.lorrovia.sdk.ubform.SdkInternals
import com.lorrovia.sdk.ubform.core.banner.BannerPosition
import com.lorrovia.sdk.ubform.core.page.PageType
import com.lorrovia.sdk.ubform.core.result.FormResult
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.di.GlobalContainer
import com.lorrovia.sdk.ubform.eventbus.BusEvent
import com.lorrovia.sdk.ubform.eventbus.EventBusImpl
import com.lorrovia.sdk.ubform.eventbus.Subscriber
import com.lorrovia.sdk.ubform.field.text.FieldType
import com.lorrovia.sdk.ubform.fieldviews.MoodFieldView
import com.lorrovia.sdk.ubform.fieldviews.MultiLineTextFieldView
import com.lorrovia.sdk.ubform.fieldviews.RatingFieldView
import com.lorrovia.sdk.ubform.fieldviews.ScreenshotFieldView
import com.lorrovia.sdk.ubform.fieldviews.SingleLineTextFieldView
import com.lorrovia.sdk.ubform.flow.ext.LocalBroadcastKt
import com.lorrovia.sdk.ubform.flow.ext.hideSoftKeyboard
import com.lorrovia.sdk.ubform.image.ImageSource
import com.lorrovia.sdk.ubform.image.field.model.ScreenshotField
import com.lorrovia.sdk.ubform.image.field.model.base.FieldModel
import com.lorrovia.sdk.ubform.image.field.presenter.RatingPresenter
import com.lorrovia.sdk.ubform.image.field.presenter.TextPresenter
import com.lorrovia.sdk.ubform.image.model.ImageType
import com.lorrovia.sdk.ubform.net.QueuedRequest
import com.lorrovia.sdk.ubform.net.SubmissionQueue
import com.lorrovia.sdk.ubform.screenshot.paint.PaintTool
import com.lorrovia.sdk.ubform.sdk.form.model.FormModel
import com.lorrovia.sdk.ubform.ui.field.presenter.base.FieldPresenter
import com.lorrovia.sdk.ubform.util.Rfc3339Kt
import com.lorrovia.sdk.ubform.util.behavior.BehaviorSection
import com.lorrovia.sdk.ubform.util.behavior.ClientBehaviorBuilder
import org.json.JSONObject

/**
 * Shows a form page by page; the last form page submits the answers through the request queue,
 * then a toast page is shown as a toast and an end page as a page, and the form closes with the
 * close broadcast.
 */
internal class FormFragment : Fragment(), Subscriber {
    /**
     * Set once in onCreate from the arguments; its currentPage index is what showPage, validate
     * and submit read and advance.
     */
    private lateinit var form: FormModel
    private lateinit var root: FrameLayout
    /**
     * Collects client-behaviour entries from bus events for the whole life of the fragment;
     * answers() sends it as is.
     */
    private val behavior = JSONObject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument must be present, so the fragment has to be made through newInstance;
        // otherwise the !! throws here.
        @Suppress("DEPRECATION")
        form = requireArguments().getParcelable(ARG_FORM)!!
    }

    /** The bus has one subscriber per event: the form in front takes the client behaviour over. */
    override fun onResume() {
        super.onResume()
        EventBusImpl.INSTANCE.unsubscribe(BusEvent.CLIENT_BEHAVIOR)
        EventBusImpl.INSTANCE.subscribe(BusEvent.CLIENT_BEHAVIOR, this)
    }

    override fun onPause() {
        // Only drops the subscription if this fragment still holds it, so pausing after another
        // form has resumed does not remove that form's subscription.
        if (EventBusImpl.INSTANCE.subscribers[BusEvent.CLIENT_BEHAVIOR] === this) {
            EventBusImpl.INSTANCE.unsubscribe(BusEvent.CLIENT_BEHAVIOR)
        }
        super.onPause()
    }

    override fun <T> onEvent(event: BusEvent, eventData: T) {
        // Data of any other type is ignored.
        val data = eventData as? JSONObject ?: return
        // Merged key by key, so a later event with the same key overwrites the earlier value.
        data.keys().forEach { behavior.put(it, data.get(it)) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = FrameLayout(requireContext())
        // As a banner the root only wraps its content and sits at the top for TOP, at the bottom
        // for any other position; without a banner position no layout params are set here.
        form.bannerPosition?.let {
            root.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT,
                if (it == BannerPosition.TOP) Gravity.TOP else Gravity.BOTTOM)
        }
        // root must be assigned before this, since showPage swaps its children.
        showPage()
        return root
    }

    private fun showPage() {
        val ctx = requireContext()
        val theme = form.metadata
        val page = form.pages[form.currentPage]
        val content = LinearLayout(ctx)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(dp(16), dp(16), dp(16), dp(16))
        content.setBackgroundColor(theme.colors.background)
        // The form title appears only on the first page.
        if (form.currentPage == 0) content.addView(text(form.formTitle, 22f))
        theme.header?.let { content.addView(text(it, theme.fonts.textSize)) }
        // Screenshot fields are shown only once they hold a value; every other field type is
        // always shown.
        page.fields.filter { it.fieldType != FieldType.SCREENSHOT || it.value != null }.forEach { field ->
            if (field.fieldType != FieldType.PARAGRAPH && field.title.isNotEmpty()) {
                content.addView(text(field.title + if (field.required) " *" else "", theme.fonts.textSize))
            }
            content.addView(fieldView(field))
        }
        theme.footer?.let { content.addView(text(it, theme.fonts.textSize)) }
        val buttons = LinearLayout(ctx)
        buttons.gravity = Gravity.END
        // The following page decides the buttons. For pages [form, form, end], page 0 gets Cancel
        // and Next, page 1 gets Cancel and Submit, and page 2 gets only Close with the final
        // navigation result.
        val next = form.pages.getOrNull(form.currentPage + 1)
        if (page.type == PageType.FORM.type) {
            buttons.addView(button(form.cancelText, R.string.ub_cancel) { close(form.getCurrentNavigation()) })
            if (next != null && next.type == PageType.FORM.type) {
                buttons.addView(button(form.nextText, R.string.ub_next) {
                    // Only the current page is checked; on failure the page stays and a toast is
                    // shown.
                    if (validate()) {
                        form.currentPage++
                        showPage()
                    }
                })
            } else {
                buttons.addView(button(form.lastPageText, R.string.ub_submit) { submit() })
            }
        } else {
            buttons.addView(button(form.endText, R.string.ub_close) { close(form.getFinalNavigation()) })
        }
        content.addView(buttons)
        // The whole tree is rebuilt; input survives because the field views store it in the field
        // models.
        root.removeAllViews()
        root.addView(ScrollView(ctx).apply { addView(content) })
    }

    private fun fieldView(field: FieldModel): View {
        val ctx = requireContext()
        // The when covers every FieldType; a paragraph returns a plain text view and skips
        // create().
        val view = when (field.fieldType) {
            FieldType.TEXT -> MultiLineTextFieldView(ctx, TextPresenter(field))
            FieldType.EMAIL -> SingleLineTextFieldView(ctx, TextPresenter(field))
            FieldType.STAR -> RatingFieldView(ctx, RatingPresenter(field))
            FieldType.MOOD -> MoodFieldView(ctx, RatingPresenter(field))
            // Tapping the screenshot opens the annotation screen for that field view.
            FieldType.SCREENSHOT -> ScreenshotFieldView(ctx, FieldPresenter(field as ScreenshotField)) { annotate(it) }
            FieldType.PARAGRAPH -> return text(field.title, form.metadata.fonts.textSize)
        }
        view.create()
        return view
    }

    private fun validate(): Boolean {
        // A field is missing when it is required and hasValue() is false.
        val missing = form.pages[form.currentPage].fields.any { it.required && !it.hasValue() }
        if (missing) Toast.makeText(requireContext(), R.string.ub_required_missing, Toast.LENGTH_SHORT).show()
        return !missing
    }

    private fun submit() {
        // Submit runs the same check as Next, so nothing is queued while a required field is
        // empty.
        if (!validate()) return
        form.submitted = true
        val campaignId = form.extras["campaign_id"]
        // A campaign id in the extras picks the campaign endpoint. With campaign_id "c1" the URL
        // is BASE_URL + "campaigns/c1/feedback"; without it, it is BASE_URL +
        // "forms/<formId>/feedback".
        val url = SdkInternals.BASE_URL + if (campaignId != null) "campaigns/$campaignId/feedback" else "forms/${form.formId}/feedback"
        // The request is handed to the queue taken from the global container; the !! throws if no
        // SubmissionQueue is registered there.
        GlobalContainer.INSTANCE.instance.get(SubmissionQueue::class.java)!!.add(QueuedRequest(url, "POST", answers().toString()))
        val next = form.pages.getOrNull(form.currentPage + 1)
        // After submitting, no further page closes the form; a toast page shows its first field's
        // title (empty if it has none) and closes; any other page, which cannot be a form page
        // here, is shown.
        when {
            next == null -> close(form.getFinalNavigation())
            next.type == PageType.TOAST.type -> {
                Toast.makeText(requireContext(), next.fields.firstOrNull()?.title ?: "", Toast.LENGTH_LONG).show()
                close(form.getFinalNavigation())
            }
            else -> {
                form.currentPage++
                showPage()
            }
        }
    }

    /** The submission: the answers by field id (the screenshot as base64 PNG), custom variables and client behaviour. */
    private fun answers(): JSONObject {
        val data = JSONObject()
        // Answers come from all pages, not just the current one; image values become base64 text
        // and all other values are put as they are.
        form.pages.flatMap { it.fields }.filter { it.fieldType != FieldType.PARAGRAPH && it.hasValue() }.forEach {
            data.put(it.id, (it.value as? ImageSource)?.toBase64(requireContext()) ?: it.value)
        }
        // putOpt leaves out app_id and campaign_id when they are null.
        return JSONObject()
            .put("form_id", form.formId)
            .putOpt("app_id", Lorrovia.appId)
            .putOpt("campaign_id", form.extras["campaign_id"])
            .put("timestamp", Rfc3339Kt.nowRfc3339())
            .put("data", data)
            .put("custom_variables", JSONObject(Lorrovia.customVariables.mapValues { it.value.toString() }))
            .put("client_behavior", behavior)
    }

    private fun close(result: FormResult) {
        view?.hideSoftKeyboard()
        // The listener is told before the broadcast goes out, and each close sends both.
        form.listener?.get()?.onFormClosed(result)
        LocalBroadcastKt.sendCloseFormBroadcast(requireContext(), form.formType, result)
    }

    /** The annotation tools over the screenshot: draw, pick colour and tool, undo; done stores the drawing in the screenshot. */
    private fun annotate(fieldView: ScreenshotFieldView) {
        val ctx = requireContext()
        val presenter = fieldView.fieldPresenter
        // Without a bitmap for the screenshot value, nothing happens and the form page stays.
        val bitmap = (presenter.field.value as? ImageSource)?.getBitmap(ctx) ?: return
        val tool = PaintTool(form.metadata.colors)
        val undo = button("", R.string.ub_undo) { tool.undo() }
        // The undo button's enabled state follows the tool's report of whether anything is left to
        // undo.
        tool.setUndoListener { undo.isEnabled = it }
        val frame = FrameLayout(ctx)
        frame.addView(ImageView(ctx).apply {
            // FIT_XY stretches the bitmap to the frame, so frame coordinates map linearly onto
            // bitmap pixels, which the scaling in done relies on.
            scaleType = ImageView.ScaleType.FIT_XY
            setImageBitmap(bitmap)
        }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        frame.addView(tool.createView(ctx), FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        val done = button("", R.string.ub_done) {
            // Drawing goes onto a mutable copy; the original bitmap is left unchanged.
            val annotated = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(annotated)
            // This maps frame coordinates to bitmap pixels: a 1080x1920 bitmap in a 540x960 frame
            // scales by 2, so a stroke at (100,100) lands at (200,200). A frame not yet laid out
            // has zero size and is left unscaled rather than divided by zero.
            if (frame.width > 0 && frame.height > 0) {
                canvas.scale(annotated.width / frame.width.toFloat(), annotated.height / frame.height.toFloat())
            }
            val drawing = tool.paintItem
            drawing?.draw(canvas)
            // The annotated image replaces the field value through the presenter, as base64.
            presenter.onValueChanged(ImageSource(Lorrovia.encode(annotated), ImageType.BASE64))
            ClientBehaviorBuilder(BehaviorSection.ScreenshotAnnotationsSection.INSTANCE)
                .put(tool.numberOfDrawingsKey, drawing?.count ?: 0).send()
            // The tool is disposed before the form page is rebuilt, which then shows the annotated
            // screenshot.
            tool.dispose()
            showPage()
        }
        val layout = LinearLayout(ctx)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundColor(form.metadata.colors.background)
        // The frame takes all height left after the 56dp tool menu and the button row.
        layout.addView(frame, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        layout.addView(tool.menu.createView(ctx), LinearLayout.LayoutParams(MATCH_PARENT, dp(56)))
        layout.addView(LinearLayout(ctx).apply {
            gravity = Gravity.END
            addView(undo)
            addView(done)
        })
        root.removeAllViews()
        // The annotation screen fills the root without a banner and is 480dp high as a banner.
        root.addView(layout, FrameLayout.LayoutParams(MATCH_PARENT, if (form.bannerPosition == null) MATCH_PARENT else dp(480)))
    }

    private fun text(value: String, size: Float) = TextView(requireContext()).apply {
        text = value
        textSize = size
        typeface = form.metadata.typeface
        setTextColor(form.metadata.colors.text)
        setPadding(0, dp(8), 0, dp(4))
    }

    private fun button(text: String, default: Int, onClick: () -> Unit) = Button(requireContext()).apply {
        // An empty configured text falls back to the given string resource.
        if (text.isEmpty()) setText(default) else this.text = text
        setTextColor(form.metadata.colors.accent)
        setOnClickListener { onClick() }
    }

    /**
     * Converts dp to pixels and truncates; dp(16) at density 2 gives 32.
     */
    private fun dp(value: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    companion object {
        private const val ARG_FORM = "form"

        // The only path that supplies the form argument onCreate requires.
        fun newInstance(form: FormModel) = FormFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_FORM, form) }
        }
    }
}
