package app.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.home.HomeScreenApiResponse
import app.home.HomeScreenContentMapper
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.defaultData.BaseStyle
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.defaultData.HomeScreenHeaderItem
import app.jaldetia.android.network.models.defaultData.getIconURL
import app.jaldetia.android.network.models.defaultData.getIconURLForHomeScreen
import app.network.requests.SectionRepository
import app.utils.ColorHelper
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenHeaderData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenHeaderIconData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenIconData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenNavigationTarget
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenSectionData
import java.util.Locale

/**
 * The home screen's sections: loaded page by page from the server ([LastSectionLoader]), kept raw
 * for the taps that need the server's fields, and mapped for the library's home view.
 */
class HomeScreenViewModel(val repository: SectionRepository, private val context: Context) : ViewModel() {

    /** The state the screen draws; [homeState] is the same, read-only. */
    val state = MutableLiveData(HomeScreenState())
    val homeState: LiveData<HomeScreenState> get() = state

    var headerData: AMSHomeScreenHeaderData? = null

    /** The raw sections of the loaded pages; [rawSections] is the same list. */
    var sections: List<Map<String, Any?>> = emptyList()
    var rawSections: List<Map<String, Any?>>
        get() = sections
        set(value) {
            sections = value
        }

    /** The last page's answer and the cursor of the page after it. */
    var homeResponse: HomeScreenApiResponse? = null
    var nextCursor: Map<*, *>? = null

    /** The mapped sections on screen, and the ones shown before the last reload began. */
    var screenData: AMSHomeScreenData? = null
    var cachedData: AMSHomeScreenData? = null

    /** True while a load runs; [loading] is the same flag. */
    var isLoading = false
    var loading: Boolean
        get() = isLoading
        @JvmName("assignLoading")
        set(value) {
            isLoading = value
        }

    var refreshKey = 0L
    var lastLoadedAt = 0L
    var lastRefreshedAt = 0L

    /** Null when the stored default data cannot be read. */
    fun loadDefaultData(): DefaultData? = runCatching { ApiData.getInstance().getDefaultData(context) }.getOrNull()

    fun currentFilters(): Map<String, String> = state.value?.filters ?: emptyMap()

    /** Shows the loading state over whatever is on screen. */
    fun startLoading() {
        publishState(true, false)
    }

    /** Loads every page of sections from the first one. */
    suspend fun loadSections() {
        LastSectionLoader(this).load()
    }

    /** Loads the page after [cursor] and adds its sections to those on screen. */
    suspend fun loadMoreSections(cursor: Map<*, *>?) {
        val result = repository.fetchHomeScreen(cursor)
        if (result is Resource.Success) {
            appendSections(result.value, false)
            applyLoadedSections()
        }
        refreshState(false, false)
        loading = false
        onLoadFinished()
    }

    /** Keeps a page's sections: the first page replaces the list, later pages extend it. */
    fun appendSections(response: HomeScreenApiResponse, isFirst: Boolean) {
        sections = if (isFirst) response.sections.toList() else sections + response.sections
        homeResponse = response
        nextCursor = response.cursor
    }

    /** Maps the raw sections for the home view; sections of unknown types or without content are left out. */
    fun applyLoadedSections() {
        val defaultData = loadDefaultData()
        val bookmarkedIds = ApiData.getInstance().getBookmarkData(context).map { it.toString() }.toSet()
        val mapped = sections.mapNotNull { section ->
            val type = HomeScreenContentMapper.asStringOrNull(section["item_type"])?.trim()?.lowercase(Locale.ROOT).orEmpty()
            val content = HomeScreenContentMapper.toContentData(type, section, defaultData, bookmarkedIds, context)
                ?: return@mapNotNull null
            AMSHomeScreenSectionData(
                HomeScreenContentMapper.asStringOrNull(section["section_id"]),
                HomeScreenContentMapper.asStringOrNull(section["section_title"]),
                content
            )
        }
        screenData = AMSHomeScreenData(mapped)
        cachedData = screenData
    }

    /** Publishes the sections on screen with the given loading and error flags. */
    fun publishState(isLoading: Boolean, showError: Boolean) {
        lastRefreshedAt = System.currentTimeMillis()
        state.value = (state.value ?: HomeScreenState()).copy(
            homeScreenData = screenData,
            isLoading = isLoading,
            showError = showError,
            hasMoreSections = homeResponse?.hasMore == true,
            refreshKey = refreshKey
        )
    }

    /** [publishState], as the section loader calls it. */
    fun refreshState(isLoading: Boolean, showError: Boolean) = publishState(isLoading, showError)

    /** Publishes [screenData] again after a change to it, keeping the error flag. */
    fun refresh(isLoading: Boolean) = publishState(isLoading, state.value?.showError == true)

    fun onLoadFinished() {
        lastLoadedAt = System.currentTimeMillis()
    }

    /** The header icons are drawn black when the icon shown beside them (menu or back) is black. */
    fun isHeaderIconBlack(showMenu: Boolean, showBack: Boolean): Boolean {
        val baseStyle = loadDefaultData()?.theme?.base_style
        return when {
            showMenu -> baseStyle?.header_hamburger_menu_icon?.is_black == 1
            showBack -> baseStyle?.header_back_icon?.is_black == 1
            else -> false
        }
    }

    /**
     * The header items of the default data as header icons, in position order; items switched off
     * (status 0) are left out. Each leads where its item type, id and list fields say.
     */
    fun mapHeaderIcons(items: List<HomeScreenHeaderItem>?, baseStyle: BaseStyle, isBlack: Boolean): List<AMSHomeScreenHeaderIconData> {
        val defaultData = loadDefaultData()
        val color = baseStyle.header_icon_color_object?.app_data?.let { ColorHelper.parseColorModel(it).colorList?.firstOrNull() }
        return items.orEmpty()
            .filter { it.status != 0 }
            .sortedBy { it.position ?: 0 }
            .map { item ->
                val iconName = item.item_icon?.name
                val iconUrl = if (item.item_icon?.is_default == 1) {
                    defaultData?.getIconURL(iconName, 1)
                } else {
                    defaultData?.getIconURLForHomeScreen(iconName)
                }
                val selectedId = HomeScreenContentMapper.nonZeroStringOrNull(item.individual_selected_item_id)
                AMSHomeScreenHeaderIconData(
                    identifier = item.item_type.orEmpty(),
                    icon = AMSHomeScreenIconData(iconUrl ?: iconName.orEmpty(), isBlack || item.item_icon?.is_black == 1, color),
                    navigation = AMSHomeScreenNavigationTarget(
                        status = item.status,
                        targetAlias = item.item_name,
                        targetType = item.item_type.orEmpty(),
                        targetName = item.item_name,
                        id = selectedId,
                        itemId = selectedId,
                        webviewUrl = item.value.takeIf { item.item_type == "web_view" },
                        restBase = item.rest_base,
                        postType = item.post_type,
                        slug = item.slug,
                        target = item.value,
                    ),
                    position = item.position ?: 0
                )
            }
    }
}
