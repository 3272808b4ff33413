/*
 * Lists, for each styleable group, the names of its attributes as a string array, so an
 * attribute's position in its group's array is its index and the entry at that position is its
 * name. The interface declares no methods and no state beyond these constants, so code can read
 * the arrays directly or implement the interface to use the names unqualified. Entries prefixed
 * android_ follow the R.styleable naming of platform-namespace attributes, and the rest are plain
 * names. An index has meaning only inside its own array, since the same name often sits at
 * different positions in different groups.
 */
package com.ralrino;

// Attribute names of each styleable group, in declaration order.
public interface StyleableAttrs {
    /**
     * Each index stands for one attribute. With three entries the valid indexes run 0 to 2, and
     * android_inflatedId sits at 1. Interface fields are implicitly public static final, and final
     * fixes only the array reference, so a write to an element is seen by every reader of the
     * array.
     */
    public static final String[] ViewStubAttrs = {"android_id", "android_inflatedId", "android_layout"};
    /**
     * The platform android_background comes first at index 0, because names starting with android_
     * sort ahead of backgroundTint. The two tint entries follow at 1 and 2.
     */
    public static final String[] ViewBackgroundHelperAttrs = {"android_background", "backgroundTint", "backgroundTintMode"};
    /**
     * Holds android_theme at index 1 and the unprefixed theme at index 4 as separate slots, so
     * reading one index never yields the other name.
     */
    public static final String[] ViewThemeAttrs = {"android_focusable", "android_theme", "paddingEnd", "paddingStart", "theme"};
    /**
     * Has 29 entries, indexes 0 to 28. The name title is at 20, the titleMargin names fill 21 to
     * 26, and the two title text entries close the array at 27 and 28. Inserting a name shifts
     * every later index by one.
     */
    public static final String[] ToolbarAttrs = {"android_gravity", "android_minHeight", "buttonGravity", "collapseContentDescription", "collapseIcon", "contentInsetEnd", "contentInsetEndWithActions", "contentInsetLeft", "contentInsetRight", "contentInsetStart", "contentInsetStartWithNavigation", "logo", "logoDescription", "maxButtonHeight", "navigationContentDescription", "navigationIcon", "popupTheme", "subtitle", "subtitleTextAppearance", "subtitleTextColor", "title", "titleMargin", "titleMarginBottom", "titleMarginEnd", "titleMarginStart", "titleMarginTop", "titleMargins", "titleTextAppearance", "titleTextColor"};
    public static final String[] MaterialTextAppearanceAttrs = {"android_textAppearance", "enforceMaterialTheme", "enforceTextAppearance"};
    /**
     * Has 28 entries. The two android_ names take indexes 0 and 1, the box names 2 to 10, and the
     * five passwordToggle names close the array at 23 to 27.
     */
    public static final String[] TextInputLayoutAttrs = {"android_hint", "android_textColorHint", "boxBackgroundColor", "boxBackgroundMode", "boxCollapsedPaddingTop", "boxCornerRadiusBottomEnd", "boxCornerRadiusBottomStart", "boxCornerRadiusTopEnd", "boxCornerRadiusTopStart", "boxStrokeColor", "boxStrokeWidth", "counterEnabled", "counterMaxLength", "counterOverflowTextAppearance", "counterTextAppearance", "errorEnabled", "errorTextAppearance", "helperText", "helperTextEnabled", "helperTextTextAppearance", "hintAnimationEnabled", "hintEnabled", "hintTextAppearance", "passwordToggleContentDescription", "passwordToggleDrawable", "passwordToggleEnabled", "passwordToggleTint", "passwordToggleTintMode"};
    /**
     * Both android_fontFamily at 0 and fontFamily at 11 appear as distinct slots. The platform
     * entries fill 0 to 10 and the two unprefixed names take 11 and 12, for 13 entries in all.
     */
    public static final String[] TextAppearanceAttrs = {"android_fontFamily", "android_shadowColor", "android_shadowDx", "android_shadowDy", "android_shadowRadius", "android_textColor", "android_textColorHint", "android_textColorLink", "android_textSize", "android_textStyle", "android_typeface", "fontFamily", "textAllCaps"};
    /**
     * Every entry carries the tab prefix, so this group holds no platform names. It has 25
     * entries, with tabMode at 14.
     */
    public static final String[] TabLayoutAttrs = {"tabBackground", "tabContentStart", "tabGravity", "tabIconTint", "tabIconTintMode", "tabIndicator", "tabIndicatorAnimationDuration", "tabIndicatorColor", "tabIndicatorFullWidth", "tabIndicatorGravity", "tabIndicatorHeight", "tabInlineLabel", "tabMaxWidth", "tabMinWidth", "tabMode", "tabPadding", "tabPaddingBottom", "tabPaddingEnd", "tabPaddingStart", "tabPaddingTop", "tabRippleColor", "tabSelectedTextColor", "tabTextAppearance", "tabTextColor", "tabUnboundedRipple"};
    /**
     * android_layout is at index 1 here but at 2 in ViewStubAttrs, which shows why an index must
     * be looked up in the array it came from.
     */
    public static final String[] ActionTextAttrs = {"android_icon", "android_layout", "android_text"};
    /**
     * The three platform names take 0 to 2, so showText, the first unprefixed name, is at 3. There
     * are 14 entries in all.
     */
    public static final String[] SwitchCompatAttrs = {"android_textOff", "android_textOn", "android_thumb", "showText", "splitTrack", "switchMinWidth", "switchPadding", "switchTextAppearance", "thumbTextPadding", "thumbTint", "thumbTintMode", "track", "trackTint", "trackTintMode"};
    /**
     * A one-entry group. The only valid index is 0, and 1 or higher throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] DrawableAttrs = {"android_drawable"};
    public static final String[] AnimationDrawableAttrs = {"android_constantSize", "android_dither", "android_enterFadeDuration", "android_exitFadeDuration", "android_variablePadding", "android_visible"};
    public static final String[] SpinnerAttrs = {"android_dropDownWidth", "android_entries", "android_popupBackground", "android_prompt", "popupTheme"};
    public static final String[] ActionMenuViewAttrs = {"android_maxWidth", "elevation", "maxActionInlineWidth"};
    public static final String[] SnackbarAttrs = {"snackbarButtonStyle", "snackbarStyle"};
    /**
     * The unprefixed layout at 9 is a different name from the android_layout entries of other
     * groups. There are 17 entries, indexes 0 to 16.
     */
    public static final String[] SearchViewAttrs = {"android_focusable", "android_imeOptions", "android_inputType", "android_maxWidth", "closeIcon", "commitIcon", "defaultQueryHint", "goIcon", "iconifiedByDefault", "layout", "queryBackground", "queryHint", "searchHintIcon", "searchIcon", "submitBackground", "suggestionRowLayout", "voiceIcon"};
    public static final String[] OverlapTopBehaviorAttrs = {"behavior_overlapTop"};
    public static final String[] ScrimInsetsAttrs = {"insetForeground"};
    /**
     * The four fastScroll drawable names sit at 3 to 6, between fastScrollEnabled at 2 and
     * layoutManager at 7, out of 11 entries.
     */
    public static final String[] RecyclerViewAttrs = {"android_descendantFocusability", "android_orientation", "fastScrollEnabled", "fastScrollHorizontalThumbDrawable", "fastScrollHorizontalTrackDrawable", "fastScrollVerticalThumbDrawable", "fastScrollVerticalTrackDrawable", "layoutManager", "reverseLayout", "spanCount", "stackFromEnd"};
    public static final String[] DialogPaddingAttrs = {"paddingBottomNoButtons", "paddingTopNoTitle"};
    public static final String[] PopupWindowStateAttrs = {"state_above_anchor"};
    public static final String[] PopupWindowAttrs = {"android_popupAnimationStyle", "android_popupBackground", "overlapAnchor"};
    /**
     * android_maxWidth is at 2 here, at 3 in SearchViewAttrs and at 0 in ActionMenuViewAttrs, so
     * one shared name maps to three different indexes.
     */
    public static final String[] NavigationViewAttrs = {"android_background", "android_fitsSystemWindows", "android_maxWidth", "elevation", "headerLayout", "itemBackground", "itemHorizontalPadding", "itemIconPadding", "itemIconTint", "itemTextAppearance", "itemTextColor", "menu"};
    public static final String[] MenuViewAttrs = {"android_headerBackground", "android_horizontalDivider", "android_itemBackground", "android_itemIconDisabledAlpha", "android_itemTextAppearance", "android_verticalDivider", "android_windowAnimationStyle", "preserveIconSpacing", "subMenuArrow"};
    /**
     * android_id sits at 9 here and at 2 in MenuGroupAttrs, so an item index cannot be reused for
     * a group lookup. There are 23 entries.
     */
    public static final String[] MenuItemAttrs = {"actionLayout", "actionProviderClass", "actionViewClass", "alphabeticModifiers", "android_alphabeticShortcut", "android_checkable", "android_checked", "android_enabled", "android_icon", "android_id", "android_menuCategory", "android_numericShortcut", "android_onClick", "android_orderInCategory", "android_title", "android_titleCondensed", "android_visible", "contentDescription", "iconTint", "iconTintMode", "numericModifiers", "showAsAction", "tooltipText"};
    public static final String[] MenuGroupAttrs = {"android_checkableBehavior", "android_enabled", "android_id", "android_menuCategory", "android_orderInCategory", "android_visible"};
    /**
     * Its first two entries match BottomSheetAttrs at the same indexes 0 and 1, so those two
     * positions agree across both arrays. There are 32 entries, with textInputStyle last at 31.
     */
    public static final String[] ThemeAttrs = {"bottomSheetDialogTheme", "bottomSheetStyle", "chipGroupStyle", "chipStandaloneStyle", "chipStyle", "colorAccent", "colorBackgroundFloating", "colorPrimary", "colorPrimaryDark", "colorSecondary", "editTextStyle", "floatingActionButtonStyle", "materialButtonStyle", "materialCardViewStyle", "navigationViewStyle", "scrimBackground", "snackbarButtonStyle", "tabStyle", "textAppearanceBody1", "textAppearanceBody2", "textAppearanceButton", "textAppearanceCaption", "textAppearanceHeadline1", "textAppearanceHeadline2", "textAppearanceHeadline3", "textAppearanceHeadline4", "textAppearanceHeadline5", "textAppearanceHeadline6", "textAppearanceOverline", "textAppearanceSubtitle1", "textAppearanceSubtitle2", "textInputStyle"};
    /**
     * strokeColor is index 0 here but 14 in MaterialButtonAttrs, where strokeWidth follows at 15.
     */
    public static final String[] StrokeAttrs = {"strokeColor", "strokeWidth"};
    /**
     * Has 16 entries. The four android_inset names take 0 to 3. backgroundTint and its mode at 4
     * and 5 match the pair at 1 and 2 of ViewBackgroundHelperAttrs.
     */
    public static final String[] MaterialButtonAttrs = {"android_insetBottom", "android_insetLeft", "android_insetRight", "android_insetTop", "backgroundTint", "backgroundTintMode", "cornerRadius", "icon", "iconGravity", "iconPadding", "iconSize", "iconTint", "iconTintMode", "rippleColor", "strokeColor", "strokeWidth"};
    public static final String[] ListPopupWindowAttrs = {"android_dropDownHorizontalOffset", "android_dropDownVerticalOffset"};
    /**
     * Holds four platform layout entries, with gravity at 0 and width at 3.
     */
    public static final String[] LinearLayoutChildAttrs = {"android_layout_gravity", "android_layout_height", "android_layout_weight", "android_layout_width"};
    /**
     * The five android_ names fill 0 to 4, so divider, the first unprefixed name, is at 5.
     */
    public static final String[] LinearLayoutAttrs = {"android_baselineAligned", "android_baselineAlignedChildIndex", "android_gravity", "android_orientation", "android_weightSum", "divider", "dividerPadding", "measureWithLargestChild", "showDividers"};
    public static final String[] OrientationAttrs = {"android_orientation"};
    public static final String[] GradientColorAttrs = {"android_color", "android_offset"};
    /**
     * All 12 names are platform attributes, and alphabetical order interleaves them. For example,
     * endX is at 4 while startX is at 8.
     */
    public static final String[] GradientAttrs = {"android_centerColor", "android_centerX", "android_centerY", "android_endColor", "android_endX", "android_endY", "android_gradientRadius", "android_startColor", "android_startX", "android_startY", "android_tileMode", "android_type"};
    public static final String[] FrameLayoutAttrs = {"android_foreground", "android_foregroundGravity", "foregroundInsidePadding"};
    /**
     * The five platform names at 0 to 4 are mirrored by unprefixed names at 5 to 9, so index i
     * pairs with i + 5. For example, android_fontWeight at 3 matches fontWeight at 8.
     */
    public static final String[] FontAttrs = {"android_font", "android_fontStyle", "android_fontVariationSettings", "android_fontWeight", "android_ttcIndex", "font", "fontStyle", "fontVariationSettings", "fontWeight", "ttcIndex"};
    public static final String[] FontProviderAttrs = {"fontProviderAuthority", "fontProviderCerts", "fontProviderFetchStrategy", "fontProviderFetchTimeout", "fontProviderPackage", "fontProviderQuery"};
    public static final String[] FlowLayoutAttrs = {"itemSpacing", "lineSpacing"};
    public static final String[] FloatingActionButtonBehaviorAttrs = {"behavior_autoHide"};
    /**
     * Has 13 entries, indexes 0 to 12. backgroundTint and its mode lead at 0 and 1, and
     * useCompatPadding closes at 12.
     */
    public static final String[] FloatingActionButtonAttrs = {"backgroundTint", "backgroundTintMode", "borderWidth", "elevation", "fabCustomSize", "fabSize", "hideMotionSpec", "hoveredFocusedTranslationZ", "maxImageSize", "pressedTranslationZ", "rippleColor", "showMotionSpec", "useCompatPadding"};
    public static final String[] DrawerArrowAttrs = {"arrowHeadLength", "arrowShaftLength", "barLength", "color", "drawableSize", "gapBetweenBars", "spinBars", "thickness"};
    public static final String[] BottomSheetAttrs = {"bottomSheetDialogTheme", "bottomSheetStyle"};
    public static final String[] CoordinatorLayoutChildAttrs = {"android_layout_gravity", "layout_anchor", "layout_anchorGravity", "layout_behavior", "layout_dodgeInsetEdges", "layout_insetEdge", "layout_keyline"};
    public static final String[] CoordinatorLayoutAttrs = {"keylines", "statusBarBackground"};
    /**
     * The 27 android_ entries come first, indexes 0 to 26, ending with android_visibility. That
     * puts barrierAllowsGoneWidgets, the first unprefixed name, at 27.
     */
    public static final String[] ConstraintLayoutAttrs = {"android_alpha", "android_elevation", "android_id", "android_layout_height", "android_layout_marginBottom", "android_layout_marginEnd", "android_layout_marginLeft", "android_layout_marginRight", "android_layout_marginStart", "android_layout_marginTop", "android_layout_width", "android_maxHeight", "android_maxWidth", "android_minHeight", "android_minWidth", "android_orientation", "android_rotation", "android_rotationX", "android_rotationY", "android_scaleX", "android_scaleY", "android_transformPivotX", "android_transformPivotY", "android_translationX", "android_translationY", "android_translationZ", "android_visibility", "barrierAllowsGoneWidgets", "barrierDirection", "chainUseRtl", "constraint_referenced_ids", "layout_constrainedHeight", "layout_constrainedWidth", "layout_constraintBaseline_creator", "layout_constraintBaseline_toBaselineOf", "layout_constraintBottom_creator", "layout_constraintBottom_toBottomOf", "layout_constraintBottom_toTopOf", "layout_constraintCircle", "layout_constraintCircleAngle", "layout_constraintCircleRadius", "layout_constraintDimensionRatio", "layout_constraintEnd_toEndOf", "layout_constraintEnd_toStartOf", "layout_constraintGuide_begin", "layout_constraintGuide_end", "layout_constraintGuide_percent", "layout_constraintHeight_default", "layout_constraintHeight_max", "layout_constraintHeight_min", "layout_constraintHeight_percent", "layout_constraintHorizontal_bias", "layout_constraintHorizontal_chainStyle", "layout_constraintHorizontal_weight", "layout_constraintLeft_creator", "layout_constraintLeft_toLeftOf", "layout_constraintLeft_toRightOf", "layout_constraintRight_creator", "layout_constraintRight_toLeftOf", "layout_constraintRight_toRightOf", "layout_constraintStart_toEndOf", "layout_constraintStart_toStartOf", "layout_constraintTop_creator", "layout_constraintTop_toBottomOf", "layout_constraintTop_toTopOf", "layout_constraintVertical_bias", "layout_constraintVertical_chainStyle", "layout_constraintVertical_weight", "layout_constraintWidth_default", "layout_constraintWidth_max", "layout_constraintWidth_min", "layout_constraintWidth_percent", "layout_editor_absoluteX", "layout_editor_absoluteY", "layout_goneMarginBottom", "layout_goneMarginEnd", "layout_goneMarginLeft", "layout_goneMarginRight", "layout_goneMarginStart", "layout_goneMarginTop"};
    public static final String[] EmptyVisibilityAttrs = {"content", "emptyVisibility"};
    /**
     * Shares many names with ConstraintLayoutAttrs but starts at android_maxHeight and adds
     * constraintSet and layout_optimizationLevel. As a result, the same name lands at a different
     * index: android_orientation is 15 there and 4 here.
     */
    public static final String[] ConstraintSetAttrs = {"android_maxHeight", "android_maxWidth", "android_minHeight", "android_minWidth", "android_orientation", "barrierAllowsGoneWidgets", "barrierDirection", "chainUseRtl", "constraintSet", "constraint_referenced_ids", "layout_constrainedHeight", "layout_constrainedWidth", "layout_constraintBaseline_creator", "layout_constraintBaseline_toBaselineOf", "layout_constraintBottom_creator", "layout_constraintBottom_toBottomOf", "layout_constraintBottom_toTopOf", "layout_constraintCircle", "layout_constraintCircleAngle", "layout_constraintCircleRadius", "layout_constraintDimensionRatio", "layout_constraintEnd_toEndOf", "layout_constraintEnd_toStartOf", "layout_constraintGuide_begin", "layout_constraintGuide_end", "layout_constraintGuide_percent", "layout_constraintHeight_default", "layout_constraintHeight_max", "layout_constraintHeight_min", "layout_constraintHeight_percent", "layout_constraintHorizontal_bias", "layout_constraintHorizontal_chainStyle", "layout_constraintHorizontal_weight", "layout_constraintLeft_creator", "layout_constraintLeft_toLeftOf", "layout_constraintLeft_toRightOf", "layout_constraintRight_creator", "layout_constraintRight_toLeftOf", "layout_constraintRight_toRightOf", "layout_constraintStart_toEndOf", "layout_constraintStart_toStartOf", "layout_constraintTop_creator", "layout_constraintTop_toBottomOf", "layout_constraintTop_toTopOf", "layout_constraintVertical_bias", "layout_constraintVertical_chainStyle", "layout_constraintVertical_weight", "layout_constraintWidth_default", "layout_constraintWidth_max", "layout_constraintWidth_min", "layout_constraintWidth_percent", "layout_editor_absoluteX", "layout_editor_absoluteY", "layout_goneMarginBottom", "layout_goneMarginEnd", "layout_goneMarginLeft", "layout_goneMarginRight", "layout_goneMarginStart", "layout_goneMarginTop", "layout_optimizationLevel"};
    public static final String[] CompoundButtonAttrs = {"android_button", "buttonTint", "buttonTintMode"};
    /**
     * Holds both alpha at 0 and android_alpha at 1 as separate slots, with android_color at 2.
     */
    public static final String[] ColorStateListAttrs = {"alpha", "android_alpha", "android_color"};
    public static final String[] CollapsingToolbarChildAttrs = {"layout_collapseMode", "layout_collapseParallaxMultiplier"};
    public static final String[] CollapsingToolbarLayoutAttrs = {"collapsedTitleGravity", "collapsedTitleTextAppearance", "contentScrim", "expandedTitleGravity", "expandedTitleMargin", "expandedTitleMarginBottom", "expandedTitleMarginEnd", "expandedTitleMarginStart", "expandedTitleMarginTop", "expandedTitleTextAppearance", "scrimAnimationDuration", "scrimVisibleHeightTrigger", "statusBarScrim", "title", "titleEnabled", "toolbarId"};
    /**
     * Index 1 holds an empty string. It still takes a slot, so marker_progress is at 2 and
     * progress at 4, for nine entries in all.
     */
    public static final String[] CircleProgressAttrs = {"android_gravity", "", "marker_progress", "marker_visible", "progress", "progress_background_color", "progress_color", "stroke_width", "thumb_visible"};
    public static final String[] ChipGroupAttrs = {"checkedChip", "chipSpacing", "chipSpacingHorizontal", "chipSpacingVertical", "singleLine", "singleSelection"};
    /**
     * Has 34 entries. The chipIcon names run 11 to 15 and the closeIcon names 20 to 26.
     */
    public static final String[] ChipAttrs = {"android_checkable", "android_ellipsize", "android_maxWidth", "android_text", "android_textAppearance", "checkedIcon", "checkedIconEnabled", "checkedIconVisible", "chipBackgroundColor", "chipCornerRadius", "chipEndPadding", "chipIcon", "chipIconEnabled", "chipIconSize", "chipIconTint", "chipIconVisible", "chipMinHeight", "chipStartPadding", "chipStrokeColor", "chipStrokeWidth", "closeIcon", "closeIconEnabled", "closeIconEndPadding", "closeIconSize", "closeIconStartPadding", "closeIconTint", "closeIconVisible", "hideMotionSpec", "iconEndPadding", "iconStartPadding", "rippleColor", "showMotionSpec", "textEndPadding", "textStartPadding"};
    public static final String[] CardViewAttrs = {"android_minHeight", "android_minWidth", "cardBackgroundColor", "cardCornerRadius", "cardElevation", "cardMaxElevation", "cardPreventCornerOverlap", "cardUseCompatPadding", "contentPadding", "contentPaddingBottom", "contentPaddingLeft", "contentPaddingRight", "contentPaddingTop"};
    public static final String[] StackingAttrs = {"allowStacking"};
    public static final String[] BottomSheetBehaviorAttrs = {"behavior_fitToContents", "behavior_hideable", "behavior_peekHeight", "behavior_skipCollapsed"};
    public static final String[] BottomNavigationAttrs = {"elevation", "itemBackground", "itemHorizontalTranslationEnabled", "itemIconSize", "itemIconTint", "itemTextAppearanceActive", "itemTextAppearanceInactive", "itemTextColor", "labelVisibilityMode", "menu"};
    public static final String[] BottomAppBarAttrs = {"backgroundTint", "fabAlignmentMode", "fabCradleMargin", "fabCradleRoundedCornerRadius", "fabCradleVerticalOffset", "hideOnScroll"};
    /**
     * Platform names sort in among the rest rather than coming first. For example,
     * android_windowAnimationStyle and android_windowIsFloating fall between alertDialogTheme and
     * autoCompleteTextViewStyle.
     */
    public static final String[] AppCompatThemeAttrs = {"actionBarDivider", "actionBarItemBackground", "actionBarPopupTheme", "actionBarSize", "actionBarSplitStyle", "actionBarStyle", "actionBarTabBarStyle", "actionBarTabStyle", "actionBarTabTextStyle", "actionBarTheme", "actionBarWidgetTheme", "actionButtonStyle", "actionDropDownStyle", "actionMenuTextAppearance", "actionMenuTextColor", "actionModeBackground", "actionModeCloseButtonStyle", "actionModeCloseDrawable", "actionModeCopyDrawable", "actionModeCutDrawable", "actionModeFindDrawable", "actionModePasteDrawable", "actionModePopupWindowStyle", "actionModeSelectAllDrawable", "actionModeShareDrawable", "actionModeSplitBackground", "actionModeStyle", "actionModeWebSearchDrawable", "actionOverflowButtonStyle", "actionOverflowMenuStyle", "activityChooserViewStyle", "alertDialogButtonGroupStyle", "alertDialogCenterButtons", "alertDialogStyle", "alertDialogTheme", "android_windowAnimationStyle", "android_windowIsFloating", "autoCompleteTextViewStyle", "borderlessButtonStyle", "buttonBarButtonStyle", "buttonBarNegativeButtonStyle", "buttonBarNeutralButtonStyle", "buttonBarPositiveButtonStyle", "buttonBarStyle", "buttonStyle", "buttonStyleSmall", "checkboxStyle", "checkedTextViewStyle", "colorAccent", "colorBackgroundFloating", "colorButtonNormal", "colorControlActivated", "colorControlHighlight", "colorControlNormal", "colorError", "colorPrimary", "colorPrimaryDark", "colorSwitchThumbNormal", "controlBackground", "dialogCornerRadius", "dialogPreferredPadding", "dialogTheme", "dividerHorizontal", "dividerVertical", "dropDownListViewStyle", "dropdownListPreferredItemHeight", "editTextBackground", "editTextColor", "editTextStyle", "homeAsUpIndicator", "imageButtonStyle", "listChoiceBackgroundIndicator", "listDividerAlertDialog", "listMenuViewStyle", "listPopupWindowStyle", "listPreferredItemHeight", "listPreferredItemHeightLarge", "listPreferredItemHeightSmall", "listPreferredItemPaddingLeft", "listPreferredItemPaddingRight", "panelBackground", "panelMenuListTheme", "panelMenuListWidth", "popupMenuStyle", "popupWindowStyle", "radioButtonStyle", "ratingBarStyle", "ratingBarStyleIndicator", "ratingBarStyleSmall", "searchViewStyle", "seekBarStyle", "selectableItemBackground", "selectableItemBackgroundBorderless", "spinnerDropDownItemStyle", "spinnerStyle", "switchStyle", "textAppearanceLargePopupMenu", "textAppearanceListItem", "textAppearanceListItemSecondary", "textAppearanceListItemSmall", "textAppearancePopupMenuHeader", "textAppearanceSearchResultSubtitle", "textAppearanceSearchResultTitle", "textAppearanceSmallPopupMenu", "textColorAlertDialogListItem", "textColorSearchUrl", "toolbarNavigationButtonStyle", "toolbarStyle", "tooltipForegroundColor", "tooltipFrameBackground", "viewInflaterClass", "windowActionBar", "windowActionBarOverlay", "windowActionModeOverlay", "windowFixedHeightMajor", "windowFixedHeightMinor", "windowFixedWidthMajor", "windowFixedWidthMinor", "windowMinWidthMajor", "windowMinWidthMinor", "windowNoTitle"};
    public static final String[] AutoSizeTextAttrs = {"android_textAppearance", "autoSizeMaxTextSize", "autoSizeMinTextSize", "autoSizePresetSizes", "autoSizeStepGranularity", "autoSizeTextType", "firstBaselineToTopHeight", "fontFamily", "lastBaselineToBottomHeight", "lineHeight", "textAllCaps"};
    /**
     * The six android_drawable entries take 0 to 5, and android_textAppearance closes the
     * seven-entry array at 6.
     */
    public static final String[] AppCompatTextHelperAttrs = {"android_drawableBottom", "android_drawableEnd", "android_drawableLeft", "android_drawableRight", "android_drawableStart", "android_drawableTop", "android_textAppearance"};
    public static final String[] SeekBarAttrs = {"android_thumb", "tickMark", "tickMarkTint", "tickMarkTintMode"};
    /**
     * Keeps the platform android_src at 0 and srcCompat at 1 as distinct slots, followed by tint
     * and tintMode.
     */
    public static final String[] ImageViewAttrs = {"android_src", "srcCompat", "tint", "tintMode"};
    public static final String[] AppBarLayoutScrollAttrs = {"layout_scrollFlags", "layout_scrollInterpolator"};
    public static final String[] AppBarLayoutStatesAttrs = {"state_collapsed", "state_collapsible", "state_liftable", "state_lifted"};
    public static final String[] AppBarLayoutAttrs = {"android_background", "android_keyboardNavigationCluster", "android_touchscreenBlocksFocus", "elevation", "expanded", "liftOnScroll"};
    public static final String[] TransitionAttrs = {"android_drawable", "android_fromId", "android_reversible", "android_toId"};
    public static final String[] ViewAttrs = {"android_drawable", "android_id"};
    /**
     * Holds the same six names in the same order as AnimationDrawableAttrs, so an index into one
     * reads the same name in the other. They are still two separate arrays, and a change to one
     * does not carry over to the other.
     */
    public static final String[] FadeDrawableAttrs = {"android_constantSize", "android_dither", "android_enterFadeDuration", "android_exitFadeDuration", "android_variablePadding", "android_visible"};
    public static final String[] AlertDialogLayoutAttrs = {"android_layout", "buttonIconDimen", "buttonPanelSideLayout", "listItemLayout", "listLayout", "multiChoiceItemLayout", "showTitle", "singleChoiceItemLayout"};
    public static final String[] ActivityChooserViewAttrs = {"expandActivityOverflowButtonDrawable", "initialActivityCount"};
    /**
     * Its first two names, background and backgroundSplit, match ActionBarAttrs at the same
     * indexes 0 and 1. Neither array has android_ entries.
     */
    public static final String[] ActionBarContextViewAttrs = {"background", "backgroundSplit", "closeItemLayout", "height", "subtitleTextStyle", "titleTextStyle"};
    /**
     * A zero-length array rather than null. Loops over it run zero times and its length reads 0,
     * but any index, even 0, throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] EmptyAttrs = new String[0];
    public static final String[] SpaceAttrs = {"android_minWidth"};
    /**
     * android_layout_gravity is index 0 here, as it also is in LinearLayoutChildAttrs and
     * CoordinatorLayoutChildAttrs.
     */
    public static final String[] GravityAttrs = {"android_layout_gravity"};
    /**
     * Has 29 entries. The six contentInset names sit at 3 to 8, and title is at 27.
     */
    public static final String[] ActionBarAttrs = {"background", "backgroundSplit", "backgroundStacked", "contentInsetEnd", "contentInsetEndWithActions", "contentInsetLeft", "contentInsetRight", "contentInsetStart", "contentInsetStartWithNavigation", "customNavigationLayout", "displayOptions", "divider", "elevation", "height", "hideOnContentScroll", "homeAsUpIndicator", "homeLayout", "icon", "indeterminateProgressStyle", "itemPadding", "logo", "navigationMode", "popupTheme", "progressBarPadding", "progressBarStyle", "subtitle", "subtitleTextStyle", "title", "titleTextStyle"};
}
