/*
 * Shows a help screen of question categories and their answers, which either lists all categories
 * or shows the questions of one. Creating the view asks the view model for the menu; when loading
 * reports success, updateContent picks the tab and either rebuilds the category list or requests
 * one detail per question id in that tab. Each detail that arrives through the details LiveData is
 * appended as a heading plus expandable question rows. currentTab holds the shown category, with
 * "General" meaning the main list, and it decides both the title and what dismissing does.
 */
package nl.talvenix.app.ui.activity.faq

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.talvenix.app.R
import nl.talvenix.app.accounts.AccountListener
import nl.talvenix.app.actions.TrackingPage
import nl.talvenix.app.actions.ui.AppUtils
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView
import nl.talvenix.app.faq.FaqViewModel
import nl.talvenix.app.faq.FaqViewModelFactory
import nl.talvenix.app.models.faq_details.FaqDetailResponse
import nl.talvenix.app.ui.activity.ServiceActivity
import nl.talvenix.app.ui.activity.base.BaseFragment

class FaqFragment : BaseFragment(), AccountListener
{
  @Inject
  lateinit var viewModelFactory: FaqViewModelFactory
  lateinit var serviceViewModel: FaqViewModel

  private var textColor = 0
  private var accentColor = 0
  private lateinit var rootView: ViewGroup
  private lateinit var bodyContainer: ViewGroup
  private lateinit var progressBar: ProgressBar
  private lateinit var layoutInflater: LayoutInflater

  // Entry tab taken from the arguments; notifyDismissed uses it to choose between returning to the
  // main list and closing the activity.
  private var initialTab: String? = null
  private var currentTab: String? = null
  private var isTablet = false

  private fun getFaqCategory(): TrackingPage
  {
    return when (currentTab)
    {
      "Sparen"     -> TrackingPage.FAQ_SAVINGS
      "Beleggen"   -> TrackingPage.FAQ_INVESTMENTS
      "Hypotheek"  -> TrackingPage.FAQ_MORTGAGE
      "Verzekeren" -> TrackingPage.FAQ_INSURANCE
      "Pensioen"   -> TrackingPage.FAQ_PENSION
      else         -> TrackingPage.FAQ_APP
    }
  }

  // Rebuilds the body as one plain row per remaining category key; addFaqItem makes those rows
  // clickable because their titles are category keys.
  private fun resetToMainList()
  {
    bodyContainer.removeAllViews()
    serviceViewModel.removeEmptyCategories()

    for (title in serviceViewModel.categories.keys)
    {
      addFaqItem(title, null, false, null)
    }
  }

  @SuppressLint("SetTextI18n")
  private fun updateContent()
  {
    // Falls back to the main list for any tab the menu does not contain, including a null tab when
    // no arguments were given.
    if (!serviceViewModel.categories.containsKey(currentTab))
    {
      currentTab = "General"
    }

    val titleView = rootView.findViewById<CustomTalvenixTextView>(R.id.faq_title_question)

    // Set title
    val activity: NavigationDrawerActivity? = activity as NavigationDrawerActivity?
    when (currentTab)
    {
      "Algemeen"        ->
      {
        activity!!.trackScreen(TrackingPage.FAQ_APP)
        titleView.text = resources.getString(R.string.faq_app_title)
      }
      "General"         -> titleView.text = resources.getString(R.string.faq_main_title)
      else              ->
      {
        activity!!.trackScreen(getFaqCategory())
        // For example, tab "Sparen" gives the faq_title string, a space, "sparen?".
        titleView.text = resources.getString(R.string.faq_title) + " " + currentTab!!.lowercase() + "?"
      }
    }

    // Update item list
    val animation: Animation
    if (currentTab != "General")
    {
      bodyContainer.removeAllViews()

      // Requests run per question id; results are appended by the details observer as they arrive,
      // so the groups appear in delivery order.
      for (id in serviceViewModel.categories[currentTab!!]!!)
      {
        serviceViewModel.loadDetail(id, activity)
      }

      animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right)
    }
    else
    {
      // Removes empty categories before listing, so only categories with questions get a row.
      resetToMainList()

      animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left)
    }

    bodyContainer.startAnimation(animation)
  }

  // Back handling: the main list closes the activity. A category opened from the main list returns
  // to it on phones. On tablets nothing happens in that case, and a category opened directly
  // closes the activity.
  override fun notifyDismissed()
  {
    if (currentTab == "General")
    {
      activity!!.finish()
    }
    else
    {
      when (initialTab)
      {
        "General" ->
        {
          if (!isTablet)
          {
            currentTab = "General"
            updateContent()
          }
        }
        else      -> activity!!.finish()
      }
    }
  }

  override fun onAttach(context: Context)
  {
    super.onAttach(context)

    // accentColor marks clickable category titles and question titles; textColor is used for other
    // plain rows.
    accentColor = ContextCompat.getColor(context, R.color.talvenix_blue_text)
    textColor = ContextCompat.getColor(context, R.color.text_black_87)
  }

  override fun onCreate(savedInstanceState: Bundle?)
  {
    super.onCreate(savedInstanceState)

    isTablet = resources.getBoolean(R.bool.is_tablet)

    if (activity is NavigationDrawerActivity)
    {
      (activity as NavigationDrawerActivity).trackScreen(TrackingPage.FAQ)
    }

    // Injection must run before the provider call below, or viewModelFactory is still
    // uninitialised.
    AndroidSupportInjection.inject(this)
    serviceViewModel = ViewModelProviders.of(this, viewModelFactory).get(FaqViewModel::class.java)

    arguments?.let {
      initialTab = it.getString(FAQ_ENTRY_POINT)
      currentTab = initialTab
    }

    // Both observers are bound to the fragment lifecycle and become active only after onCreateView
    // has assigned progressBar and bodyContainer.
    serviceViewModel.loading.observe(
      this,
      Observer { load ->
        if (load!!)
        {
          progressBar.visibility = View.GONE
          updateContent()
        }
        else
        {
          progressBar.visibility = View.GONE
          // A false value means the menu failed to load, so the fault message is shown and no
          // content is built.
          AppUtils.showGenericFault(activity)
        }
      }
    )

    serviceViewModel.details.observe(
      this,
      Observer { result ->
        if (result != null)
        {
          progressBar.visibility = View.GONE
          // Drops results for ids outside the current tab, such as a detail arriving after the
          // user went back to the main list, where the lookup yields null.
          if (serviceViewModel.categories[currentTab]?.contains(result.faqId) == true)
          {
            renderResponse(result.response, result.faqId)
          }
        }
        else
        {
          progressBar.visibility = View.GONE
          AppUtils.showGenericFault(activity)
        }
      }
    )
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
  {
    layoutInflater = inflater
    rootView = inflater.inflate(R.layout.faq_main_layout, container, false) as ViewGroup
    bodyContainer = rootView.findViewById(R.id.faq_main_body)

    progressBar = rootView.findViewById(R.id.faq_progressBar)
    progressBar.visibility = View.VISIBLE

    // The progress bar stays visible until the loading or details observer hides it.
    serviceViewModel.loadMenu(activity)

    return rootView
  }

  override fun notifyChanged()
  {
  }

  private fun openServiceScreen(tab: String?)
  {
    val servicePage  = Intent(activity, ServiceActivity::class.java)
    // The service screen reads the same key as newInstance, so it opens on the chosen tab.
    servicePage.putExtra(FAQ_ENTRY_POINT, tab)

    activity!!.startActivity(servicePage)
    activity!!.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
  }

  // Adds the category heading from termNames before the questions, so each loaded detail forms its
  // own group.
  private fun renderResponse(response: FaqDetailResponse, faqId: String)
  {
    // Add heading
    addFaqItem(serviceViewModel.termNames[faqId], null, false, null)

    for (node in response.nodes)
    {
      addFaqItem(node.title, node.body, true, node.nid)
    }
  }

  // Builds one row: expandable rows are questions with a body, and plain rows are headings or
  // category links.
  private fun addFaqItem(title: String?, body: String?, expandable: Boolean, nid: String?)
  {
    val groupLayout   = layoutInflater.inflate(R.layout.faq_main_body_item, bodyContainer, false) as ViewGroup
    val titleView     = groupLayout.findViewById<CustomTalvenixTextView>(R.id.faq_body_item_title)
    val htmlText      = groupLayout.findViewById<CustomTalvenixTextView>(R.id.faq_body_item_text)
    val linearText    = groupLayout.findViewById<ViewGroup>(R.id.faq_title)
    // Margins are raw pixel values. A tablet question row ends up with left 35, top 30, right 20
    // and bottom 30, while phone rows use 20, 10, 20 and 10.
    var marginLeft    = 20
    var marginTop     = 10
    var marginBottom  = 10

    // Tablets use larger margins
    if (isTablet)
    {
      marginLeft = 35
      marginTop = 30
      marginBottom = 30
    }

    if (expandable)
    {
      // Set the faq id as a tag
      linearText.setTag(R.id.tag_faq_question_id, nid)

      // Arrows
      toggleArrows(linearText, true)

      if (!isTablet)
      {
        marginTop = 10
        marginBottom = 10
      }

      // Set title text
      AppUtils.setHtmlText(titleView, title, accentColor)

      linearText.setOnClickListener { view ->
        val parentLayout = view.parent as ViewGroup
        // The answer body is looked up in the row's parent, so expanding affects only this
        // question.
        val text = parentLayout.findViewById<View>(R.id.faq_body) as ViewGroup
        val titleItem = view.findViewById<CustomTalvenixTextView>(R.id.faq_body_item_title)

        if (text.visibility == View.VISIBLE)
        {
          // Collapsing is not tracked; only expanding sends an event, labelled "<id> - <title>".
          AppUtils.animateCollapseHeight(text)

          if (isTablet)
          {
            toggleArrows(linearText, true)
          }
        }
        else
        {
          AppUtils.animateExpandHeight(text)

          (activity as NavigationDrawerActivity).trackEvent("faq", "view", view.getTag(R.id.tag_faq_question_id).toString() + " - " + titleItem.text.toString())

          if (isTablet)
          {
            toggleArrows(linearText, false)
          }
        }
      }
    }
    else
    {
      titleView.text = title

      if (serviceViewModel.categories.containsKey(title))
      {
        titleView.setTextColor(accentColor)
        titleView.setOnClickListener {
          // Tablets open a separate service screen for the category, while phones switch this
          // fragment to it in place.
          if (isTablet)
          {
            openServiceScreen(title)
          }
          else
          {
            currentTab = title
            updateContent()
          }
        }
      }
      else
      {
        titleView.setTextColor(textColor)
      }
    }

    // HTML or hyperlink?
    val formatter = DetailTextFormatter.builder()
    formatter.setContext(activity)
    formatter.setView(htmlText)
    // Every row passes its body through the formatter, including headings and category rows, whose
    // body is null.
    formatter.setText(AppUtils.fixHtmlLinks(body))
    formatter.build().run()

    // Apply margins
    val params = linearText.layoutParams as LinearLayout.LayoutParams
    // The right margin is fixed at 20 on all devices.
    params.setMargins(marginLeft, marginTop, 20, marginBottom)
    linearText.layoutParams = params

    // Add to container
    bodyContainer.addView(groupLayout)
  }

  // Down arrow means collapsed and up arrow means expanded; phones show neither state.
  private fun toggleArrows(layout: ViewGroup, close: Boolean)
  {
    if (!isTablet)
    {
      return
    }

    val iconDown = layout.findViewById<ImageView>(R.id.down_arrow)
    val iconUp = layout.findViewById<ImageView>(R.id.up_arrow)

    if (close)
    {
      iconDown.visibility = View.VISIBLE
      iconUp.visibility = View.GONE
    }
    else
    {
      iconDown.visibility = View.GONE
      iconUp.visibility = View.VISIBLE
    }
  }

  override fun onDestroyView()
  {
    super.onDestroyView()
  }

  companion object
  {
    const val FAQ_ENTRY_POINT = "faq_entry_point"

    // The tab string becomes both initialTab and currentTab in onCreate; "General" opens the
    // category list.
    fun newInstance(tab: String): FaqFragment
    {
      val fragment = FaqFragment()

      val args = Bundle()
      args.putString(FAQ_ENTRY_POINT, tab)
      fragment.arguments = args

      return fragment
    }
  }
}
