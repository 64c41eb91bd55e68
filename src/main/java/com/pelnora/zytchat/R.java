package com.pelnora.zytchat;

/**
 * 自动生成的类
 */
public final class R {

	public static final class string {

		public static final int Application_and_notify = 2131230720;
		public static final int Current_version = 2131230721;
		public static final int Empty_the_chat_record = 2131230722;
		public static final int Exit_the_group_chat = 2131230723;
		public static final int Group_chat = 2131230724;
		public static final int Group_chat_information = 2131230725;
		public static final int Group_chat_profile = 2131230726;
		public static final int Group_of_Lord = 2131230727;
		public static final int Hands_free = 2131230728;
		public static final int Introduction = 2131230729;
		public static final int Not_Set = 2131230730;
		public static final int Open_group_chat = 2131230731;
		public static final int Open_group_members_invited = 2131230732;
		public static final int Please_enter_a_username = 2131230733;
		public static final int Select_the_contact = 2131230734;
		public static final int Shielding_of_the_message = 2131230735;
		public static final int The_new_group_chat = 2131230736;
		public static final int To_join_the_chat = 2131230737;
		public static final int Upload_the_log = 2131230738;
		public static final int Whether_the_public = 2131230739;
		public static final int add_friend = 2131230740;
		public static final int address_book = 2131230741;
		public static final int agree = 2131230742;
		public static final int answer = 2131230743;
		public static final int app_name = 2131230744;
		public static final int attach_file = 2131230745;
		public static final int attach_location = 2131230746;
		public static final int attach_picture = 2131230747;
		public static final int attach_smile = 2131230748;
		public static final int attach_take_pic = 2131230749;
		public static final int attach_voice_call = 2131230750;
		public static final int back = 2131230751;
		public static final int black_item = 2131230752;
		public static final int blacklist = 2131230753;
		public static final int book_black = 2131230754;
		public static final int button_add = 2131230755;
		public static final int button_cancel = 2131230756;
		public static final int button_logout = 2131230757;
		public static final int Add_a_button_was_clicked = 2131230833;
		public static final int Add_a_friend = 2131230834;
		public static final int Add_group_members_fail = 2131230835;
		public static final int Agree_with_failure = 2131230836;
		public static final int Agreed_to_your_group_chat_application = 2131230837;
		public static final int Apply_to_the_group_of = 2131230838;
		public static final int Are_agree_with = 2131230839;
		public static final int Are_connected_to_each_other = 2131230840;
		public static final int Are_logged_out = 2131230841;
		public static final int Are_moving_to_blacklist = 2131230842;
		public static final int Are_refuse_with = 2131230843;
		public static final int Are_removed = 2131230844;
		public static final int Cant_chat_with_yourself = 2131230845;
		public static final int Change_the_group_name = 2131230846;
		public static final int Confirm_password_cannot_be_empty = 2131230847;
		public static final int Connection_failure = 2131230848;
		public static final int Delete_failed = 2131230849;
		public static final int Delete_the_contact = 2131230850;
		public static final int Did_not_download = 2131230851;
		public static final int Dissolve_group_chat_tofail = 2131230852;
		public static final int Download_the_pictures = 2131230853;
		public static final int Download_the_pictures_new = 2131230854;
		public static final int Exit_the_group_chat_failure = 2131230855;
		public static final int Failed_to_create_groups = 2131230856;
		public static final int Failed_to_download_file = 2131230857;
		public static final int Failed_to_get_group_chat_information = 2131230858;
		public static final int Failed_to_join_the_group_chat = 2131230859;
		public static final int File_does_not_exist = 2131230860;
		public static final int Group_name_cannot_be_empty = 2131230861;
		public static final int Has_agreed_to = 2131230862;
		public static final int Has_agreed_to_your_friend_request = 2131230863;
		public static final int Has_been_cancelled = 2131230864;
		public static final int Has_refused_to = 2131230865;
		public static final int Have_downloaded = 2131230866;
		public static final int In_the_call = 2131230867;
		public static final int Into_the_blacklist = 2131230868;
		public static final int Invite_you_to_join_a_group_chat = 2131230869;
		public static final int Is_download_voice_click_later = 2131230870;
		public static final int Is_landing = 2131230871;
		public static final int Is_moved_into_blacklist = 2131230872;
		public static final int Is_not_yet_connected_to_the_server = 2131230873;
		public static final int Is_sending_a_request = 2131230874;
		public static final int Is_the_registered = 2131230875;
		public static final int Is_to_create_a_group_chat = 2131230876;
		public static final int Is_unblock = 2131230877;
		public static final int Join_the_group_chat = 2131230878;
		public static final int Log_Upload_failed = 2131230879;
		public static final int Log_uploaded_successfully = 2131230880;
		public static final int Login_failed = 2131230881;
		public static final int Logoff_notification = 2131230882;
		public static final int Making_sure_your_location = 2131230883;
		public static final int Modify_the_group_name_successful = 2131230884;
		public static final int Move_into_blacklist_failure = 2131230885;
		public static final int Move_into_blacklist_success = 2131230886;
		public static final int Move_into_the_blacklist_new = 2131230887;
		public static final int Network_error = 2131230888;
		public static final int Open_the_equipment_failure = 2131230889;
		public static final int Password_cannot_be_empty = 2131230890;
		public static final int Recording_without_permission = 2131230891;
		public static final int Refuse_with_failure = 2131230892;
		public static final int Refused = 2131230893;
		public static final int Registered_successfully = 2131230894;
		public static final int Registration_failed = 2131230895;
		public static final int Remove_the_notification = 2131230896;
		public static final int Removed_from_the_failure = 2131230897;
		public static final int Request_add_buddy_failure = 2131230898;
		public static final int Request_to_add_you_as_a_friend = 2131230899;
		public static final int Request_to_join = 2131230900;
		public static final int Send_the_following_pictures = 2131230901;
		public static final int Send_voice_need_sdcard_support = 2131230902;
		public static final int Sync_Groups_From_Server = 2131230903;
		public static final int The_delete_button_is_clicked = 2131230904;
		public static final int The_file_is_not_greater_than_10_m = 2131230905;
		public static final int The_other_is_hang_up = 2131230906;
		public static final int The_other_is_not_online = 2131230907;
		public static final int The_other_is_on_the_phone = 2131230908;
		public static final int The_other_is_on_the_phone_please = 2131230909;
		public static final int The_other_party_did_not_answer = 2131230910;
		public static final int The_other_party_did_not_answer_new = 2131230911;
		public static final int The_other_party_has_refused_to = 2131230912;
		public static final int The_other_party_is_not_online = 2131230913;
		public static final int The_other_party_refused_to_accept = 2131230914;
		public static final int The_recording_time_is_too_short = 2131230915;
		public static final int The_video_to_start = 2131230916;
		public static final int This_user_is_already_your_friend = 2131230917;
		public static final int Two_input_password = 2131230918;
		public static final int User_already_exists = 2131230919;
		public static final int User_name_cannot_be_empty = 2131230920;
		public static final int Version_number_is_wrong = 2131230921;
		public static final int Video_footage = 2131230922;
		public static final int Whether_to_empty_all_chats = 2131230923;
		public static final int Whether_to_send = 2131230924;
		public static final int accept_join_group = 2131230925;
		public static final int add_public_chat_room = 2131230926;
		public static final int add_public_group_chat = 2131230927;
		public static final int app_slogon = 2131230928;
		public static final int are_empty_group_of_news = 2131230929;
		public static final int attach_video = 2131230930;
		public static final int attach_video_call = 2131230931;
		public static final int auto_accept_group_invitation = 2131230932;
		public static final int be_removing = 2131230933;
		public static final int being_added = 2131230934;
		public static final int UMAppUpdate = 2131231039;
		public static final int UMBreak_Network = 2131231040;
		public static final int UMDialog_InstallAPK = 2131231041;
		public static final int UMGprsCondition = 2131231042;
		public static final int UMIgnore = 2131231043;
		public static final int UMNewVersion = 2131231044;
		public static final int UMNotNow = 2131231045;
		public static final int UMTargetSize = 2131231046;
		public static final int UMToast_IsUpdating = 2131231047;
		public static final int UMUpdateContent = 2131231048;
		public static final int UMUpdateNow = 2131231049;
		public static final int UMUpdateSize = 2131231050;
		public static final int UMUpdateTitle = 2131231051;
		public static final int UMUpdateCheck = 2131231066;
	}

	public static final class styleable {

		public static final int[] HorizontalListView = {
			16842976, 16843049,
			16843685, 2130772018
		};
		public static final int HorizontalListView_android_divider = 1;
		public static final int HorizontalListView_android_fadingEdgeLength = 0;
		public static final int HorizontalListView_android_requiresFadingEdge = 2;
		public static final int HorizontalListView_dividerWidth = 3;
		
		public static final int[] RoundedImageView = {
			16843037, 2130772070,
			2130772071, 2130772072,
			2130772073, 2130772074,
			2130772075, 2130772076,
			2130772077, 2130772078,
			2130772079, 2130772080,
			2130772081
		};
		public static final int RoundedImageView_android_scaleType = 0;
		public static final int RoundedImageView_riv_corner_radius = 1;
		public static final int RoundedImageView_riv_corner_radius_top_left = 2;
		public static final int RoundedImageView_riv_corner_radius_top_right = 3;
		public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
		public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
		public static final int RoundedImageView_riv_border_width = 6;
		public static final int RoundedImageView_riv_border_color = 7;
		public static final int RoundedImageView_riv_mutate_background = 8;
		public static final int RoundedImageView_riv_oval = 9;
		public static final int RoundedImageView_riv_tile_mode = 10;
		public static final int RoundedImageView_riv_tile_mode_x = 11;
		public static final int RoundedImageView_riv_tile_mode_y = 12;
		
		public static final int[] ArcMenu = new int[] {
			2130771969, 2130771970, 2130771971
		};
		public static final int ArcMenu_childSize = 0;
		public static final int ArcMenu_fromDegrees = 1;
		public static final int ArcMenu_toDegrees = 2;
		
		public static final int[] ArcLayout = new int[] {
			2130771969, 2130771970, 2130771971
		};
		public static final int ArcLayout_childSize = 0;
		public static final int ArcLayout_fromDegrees = 1;
		public static final int ArcLayout_toDegrees = 2;
		
		public static final int[] SwitchButton = {
			2130772082, 2130772083, 
			2130772084, 2130772085, 
			2130772086, 2130772087, 
			2130772088, 2130772089, 
			2130772090, 2130772091, 
			2130772092, 2130772093, 
			2130772094, 2130772095, 
			2130772096, 2130772097, 
			2130772098, 2130772099, 
			2130772100, 2130772101, 
			2130772102
		};
		public static final int SwitchButton_onDrawable = 0;
		public static final int SwitchButton_offDrawable = 1;
		public static final int SwitchButton_thumbDrawable = 2;
		public static final int SwitchButton_thumb_margin = 3;
		public static final int SwitchButton_thumb_marginTop = 4;
		public static final int SwitchButton_thumb_marginBottom = 5;
		public static final int SwitchButton_thumb_marginLeft = 6;
		public static final int SwitchButton_thumb_marginRight = 7;
		public static final int SwitchButton_thumb_height = 9;
		public static final int SwitchButton_thumb_width = 8;
		public static final int SwitchButton_onColor = 10;
		public static final int SwitchButton_offColor = 11;
		public static final int SwitchButton_thumbColor = 12;
		public static final int SwitchButton_thumbPressedColor = 13;
		public static final int SwitchButton_animationVelocity = 14;
		public static final int SwitchButton_radius = 15;
		public static final int SwitchButton_measureFactor = 16;
		public static final int SwitchButton_insetLeft = 17;
		public static final int SwitchButton_insetRight = 18;
		public static final int SwitchButton_insetTop = 19;
		public static final int SwitchButton_insetBottom = 20;
		
		public static final int[] PullToRefresh = new int[] { 
			2130772050,
			2130772051,
			2130772052,
			2130772053,
			2130772054,
			2130772055,
			2130772056,
			2130772057,
			2130772058,
			2130772059,
			2130772060,
			2130772061,
			2130772062,
			2130772063,
			2130772064,
			2130772065,
			2130772066,
			2130772067,
			2130772068
		};
		
    	public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    	public static final int PullToRefresh_ptrHeaderBackground = 1;
    	public static final int PullToRefresh_ptrHeaderTextColor = 2;
    	public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    	public static final int PullToRefresh_ptrMode = 4; 
    	public static final int PullToRefresh_ptrShowIndicator = 5;
    	public static final int PullToRefresh_ptrDrawable = 6;
    	public static final int PullToRefresh_ptrDrawableStart = 7; 
    	public static final int PullToRefresh_ptrDrawableEnd = 8;
    	public static final int PullToRefresh_ptrOverScroll = 9; 
    	public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    	public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    	public static final int PullToRefresh_ptrAnimationStyle = 12; 
    	public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13; 
    	public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    	public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    	public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    	public static final int PullToRefresh_ptrDrawableTop = 17; 
    	public static final int PullToRefresh_ptrDrawableBottom = 18;
    	
    	public static final int[] PageAndRefreshListView = new int[] {
    		2130772044,
    		2130772045,
    		2130772046,
    		2130772047,
    		2130772048,
    		2130772049
    	};
    	
    	public static final int PageAndRefreshListView_refreshable = 0;
    	public static final int PageAndRefreshListView_pageDemandingEnable = 1;
    	public static final int PageAndRefreshListView_noLinkImage = 2;
    	public static final int PageAndRefreshListView_noDataImage = 3;
    	public static final int PageAndRefreshListView_noDataGravity = 4;
    	public static final int PageAndRefreshListView_noLinkGravity = 5;
    	
    	public static final int[] PageAndImageRefreshListView = new int[] {
    		2130772037,
    		2130772038,
    		2130772039,
    		2130772040,
    		2130772041,
    		2130772042,
    		2130772043
    	};
    	
    	public static final int PageAndImageRefreshListView_image_refreshable = 0;
    	public static final int PageAndImageRefreshListView_image_pageDemandingEnable = 1;
    	public static final int PageAndImageRefreshListView_image_noLinkImage = 2;
    	public static final int PageAndImageRefreshListView_image_noDataImage = 3;
    	public static final int PageAndImageRefreshListView_image_noDataGravity = 4;
    	public static final int PageAndImageRefreshListView_image_noLinkGravity = 5;
    	public static final int PageAndImageRefreshListView_image_headimage = 6;
    	
    	
    	public static final int [] AbstractWheelPicker = new int [] {
    		2130771972,
    		2130771973,
    		2130771974,
    		2130771975,
    		2130771976,
    		2130771977,
    		2130771978,
    		2130771979,
    		2130771980,
    		2130771981
    	};
    	public static final int AbstractWheelPicker_wheel_data = 0;
    	public static final int AbstractWheelPicker_wheel_style = 1;
    	public static final int  AbstractWheelPicker_wheel_direction= 2;
    	public static final int  AbstractWheelPicker_wheel_item_index= 3;
    	public static final int  AbstractWheelPicker_wheel_item_same_size= 4;
    	public static final int  AbstractWheelPicker_wheel_item_count= 5;
    	public static final int  AbstractWheelPicker_wheel_item_space= 6;
    	public static final int  AbstractWheelPicker_wheel_text_size= 7;
    	public static final int  AbstractWheelPicker_wheel_text_color= 8;
    	public static final int  AbstractWheelPicker_wheel_text_color_current= 9;
    	
    	public static final int [] AbstractWheelView  = new int [] {
    		2130771982,
    		2130771983,
    		2130771984,
    		2130771985,
    		2130771986,
    		2130771987,
    		2130771988,
    		2130771989,
    		2130771990
    	};
    	public static final int  AbstractWheelView_visibleItems= 0;
    	public static final int  AbstractWheelView_isAllVisible= 1;
    	public static final int  AbstractWheelView_itemOffsetPercent= 2;
    	public static final int  AbstractWheelView_itemsPadding= 3;
    	public static final int  AbstractWheelView_selectionDividerDimmedAlpha= 4;
    	public static final int  AbstractWheelView_selectionDividerActiveAlpha= 5;
    	public static final int  AbstractWheelView_selectionDivider= 6;
    	public static final int  AbstractWheelView_itemsDimmedAlpha= 7;
    	public static final int  AbstractWheelView_isCyclic= 8;
    	
    	public static final int [] WheelHorizontalView = new int []{
    		2130772103
    	};
    	public static final int WheelHorizontalView_selectionDividerWidth = 0;
    	public static final int [] WheelVerticalView = new int []{
    		2130772104
    	};
    	public static final int WheelVerticalView_selectionDividerHeight = 0;
    	
    	public static final int [] EaseTitleBar = new int []{
    		2130772014,
    		2130772015,
    		2130772016,
    		2130772017
    	};
    	public static final int EaseTitleBar_titleBarTitle = 0;
    	public static final int EaseTitleBar_titleBarLeftImage = 1;
    	public static final int EaseTitleBar_titleBarRightImage = 2;
    	public static final int EaseTitleBar_titleBarBackground = 3;
    	
    	public static final int [] EaseContactList = new int []{
    		2130771998,
    		2130771999,
    		2130772000,
    		2130772001,
    		2130772002
    	};
    	public static final int EaseContactList_ctsListPrimaryTextColor = 0;
    	public static final int EaseContactList_ctsListPrimaryTextSize = 1;
    	public static final int EaseContactList_ctsListShowSiderBar = 2;
    	public static final int EaseContactList_ctsListInitialLetterBg = 3;
    	public static final int EaseContactList_ctsListInitialLetterColor = 4;
    	
    	public static final int [] ContactItemView = new int []{
    		2130771991,
    		2130771992
    	};
    	public static final int ContactItemView_contactItemImage = 0;
    	public static final int ContactItemView_contactItemName = 1;
    	
    	public static final int [] EaseConversationList = new int []{
    		2130772003,
    		2130772004,
    		2130772005,
    		2130772006,
    		2130772007,
    		2130772008
    	};
    	public static final int EaseConversationList_cvsListPrimaryTextColor = 0;
    	public static final int EaseConversationList_cvsListSecondaryTextColor = 1;
    	public static final int EaseConversationList_cvsListTimeTextColor = 2;
    	public static final int EaseConversationList_cvsListPrimaryTextSize = 3;
    	public static final int EaseConversationList_cvsListSecondaryTextSize = 4;
    	public static final int EaseConversationList_cvsListTimeTextSize = 5;
    	
    	public static final int [] EaseChatExtendMenu = new int []{
    		2130771993
    	};
    	public static final int EaseChatExtendMenu_numColumns = 0;
    	
    	public static final int [] EaseEmojiconMenu = new int []{
    		2130772009,
    		2130772010
    	};
    	public static final int EaseEmojiconMenu_bigEmojiconRows = 0;
    	public static final int EaseEmojiconMenu_emojiconColumns = 1;
    	
    	public static final int [] EaseSwitchButton = new int []{
    		2130772011,
    		2130772012,
    		2130772013
    	};
    	public static final int EaseSwitchButton_switchOpenImage = 0;
    	public static final int EaseSwitchButton_switchCloseImage = 1;
    	public static final int EaseSwitchButton_switchStatus = 2;
    	
    	public static final int [] EaseChatMessageList = {
    		2130771994,
    		2130771995,
    		2130771996,
    		2130771997
    	};
    	public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
    	public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
    	public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
    	public static final int EaseChatMessageList_msgListShowUserNick = 3;
		
		public static final int[] MyRelativeLayout = new int[] {
			2130772019, 2130772020, 2130772021,
			2130772022, 2130772023, 2130772024,
			2130772025, 2130772026, 2130772027,
			2130772028, 2130772029, 2130772030, 2130772031,
			2130772032, 2130772033, 2130772034, 2130772035,
			2130772036
		};
		
		public static final int MyRelativeLayout_content = 0;
		public static final int MyRelativeLayout_img_left = 1;
		public static final int MyRelativeLayout_img_right = 2;
		public static final int MyRelativeLayout_req_enable = 3;
		public static final int MyRelativeLayout_auto_req = 4;
		public static final int MyRelativeLayout_intent = 5;
		public static final int MyRelativeLayout_context_disp = 6;
		public static final int MyRelativeLayout_line_disp = 7;
		public static final int MyRelativeLayout_open_disp = 8;
		public static final int MyRelativeLayout_title = 9;
		public static final int MyRelativeLayout_context = 10;
		public static final int MyRelativeLayout_icon = 11;
		public static final int MyRelativeLayout_icon1 = 12;
		public static final int MyRelativeLayout_value = 13;
		public static final int MyRelativeLayout_key = 14;
		public static final int MyRelativeLayout_meg_count = 15;
		public static final int MyRelativeLayout_start_activity_type = 16;
		public static final int MyRelativeLayout_value_font_color = 17;
		
		public static final int[] RayLayout = new int[] {
			2130772069
		};
		
		public static final int RayLayout_leftHolderWidth = 0;
		
		public static final int[] zyt_square_layout = new int[] {
			2130772109,
			2130772110,
			2130772111
		};
		public static final int zyt_square_layout_scale = 0;
		public static final int zyt_square_layout_scale_enable = 1;
		public static final int zyt_square_layout_scale_16_9_enable = 2;
		
		public static final int []zyt_circle_imageview = new int[] {
			2130772105,
			2130772106,
			2130772107,
			2130772108
		};
		
		public static final int zyt_circle_imageview_civ_border_width = 0;
		public static final int zyt_circle_imageview_civ_border_color = 1;
		public static final int zyt_circle_imageview_civ_border_overlay = 2;
		public static final int zyt_circle_imageview_civ_fill_color = 3;
  	}

	public static final class style {
		public static final int MyAlertDialog = 2131296277;
		public static final int AnimTop = 2131296266;
		public static final int AppTheme = 2131296271;
		public static final int AppBaseTheme = 2131296269;
		public static final int AppSplash = 2131296270;
		public static final int ActionSheetDialogAnimation = 2131296259;
		public static final int ActionSheetDialogStyle = 2131296260;
		public static final int AlertDialogStyle = 2131296261;
		public static final int AnimBottom = 2131296262;
		public static final int AnimFade = 2131296263;
		public static final int AnimFade2 = 2131296264;
		public static final int AnimHead = 2131296265;
		public static final int AnimTop2 = 2131296267;
		public static final int Anim_style = 2131296268;
		public static final int Anim_style2 = 2131296256;
		public static final int CustomDialog = 2131296272;
		public static final int DialogTheme = 2131296273;
		public static final int HeadScale = 2131296274;
		public static final int LoadingProgDialog = 2131296275;
		public static final int MaterialDesignStyle = 2131296276;
		public static final int MyDialogStyle = 2131296278;
		public static final int MyDialogStyleBottom = 2131296279;
		public static final int MyDialogStyleTop = 2131296280;
		public static final int SwitchButtonStyle = 2131296281;
		public static final int bottom_line_edit_text_style = 2131296282;
		public static final int chat_content_date_style = 2131296283;
		public static final int chat_text_date_style = 2131296284;
		public static final int chat_text_name_style = 2131296285;
		public static final int common_more_ll_style = 2131296286;
		public static final int devide_line_eee = 2131296287;
		public static final int horizontal_slide = 2131296257;
		public static final int main_radio_bottom = 2131296288;
		public static final int mypopwindow_anim_style = 2131296289;
		public static final int nornal_style = 2131296258;
	}
	
	
	
	public static final class drawable {
		
		
		public static final int indicator_bg_bottom=0x7f020174;
		public static final int indicator_bg_top=0x7f020175;
		public static final int ksw_md_thumb=0x7f020176;
		public static final int md_switch_thumb_disable=0x7f020177;
		public static final int md_switch_thumb_off_normal=0x7f020178;
		public static final int md_switch_thumb_off_pressed=0x7f020179;
		public static final int md_switch_thumb_on_normal=0x7f02017a;
		public static final int md_switch_thumb_on_pressed=0x7f02017b;
		public static final int menu_video=0x7f02017c;
		public static final int path_menu_close=0x7f02017d;
		public static final int path_menu_photograpth=0x7f02017e;
		public static final int path_menu_voice=0x7f02017f;
		public static final int progress_medium_holo=0x7f020180;
		public static final int round_spinner_fade_00=0x7f020181;
		public static final int round_spinner_fade_01=0x7f020182;
		public static final int round_spinner_fade_02=0x7f020183;
		public static final int round_spinner_fade_03=0x7f020184;
		public static final int round_spinner_fade_04=0x7f020185;
		public static final int round_spinner_fade_05=0x7f020186;
		public static final int round_spinner_fade_06=0x7f020187;
		public static final int round_spinner_fade_07=0x7f020188;
		public static final int search_bar_edit_selector=0x7f020189;
		public static final int selector_login_edit_bg=0x7f02018a;
		public static final int shape_circle_blue=0x7f02018b;
		public static final int shape_circle_dark_blue=0x7f02018c;
		public static final int shape_login_edit_disable=0x7f02018d;
		public static final int shape_login_edit_fcs=0x7f02018e;
		public static final int shape_login_edit_ufcs=0x7f02018f;
		public static final int sidebar_background=0x7f020190;
		public static final int spinner_round_00=0x7f020191;
		public static final int spinner_round_01=0x7f020192;
		public static final int spinner_round_02=0x7f020193;
		public static final int spinner_round_03=0x7f020194;
		public static final int spinner_round_04=0x7f020195;
		public static final int spinner_round_05=0x7f020196;
		public static final int spinner_round_06=0x7f020197;
		public static final int spinner_round_07=0x7f020198;
		public static final int spinner_round_08=0x7f020199;
		public static final int spinner_round_09=0x7f02019a;
		public static final int spinner_round_10=0x7f02019b;
		public static final int spinner_round_11=0x7f02019c;
		public static final int success=0x7f02019d;
		public static final int tb_munion_icon=0x7f02019e;
		public static final int tb_munion_item_selector=0x7f02019f;
		public static final int umeng_common_gradient_green=0x7f0201a0;
		public static final int umeng_common_gradient_orange=0x7f0201a1;
		public static final int umeng_common_gradient_red=0x7f0201a2;
		public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0201a3;
		public static final int umeng_update_btn_check_off_holo_light=0x7f0201a4;
		public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0201a5;
		public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0201a6;
		public static final int umeng_update_btn_check_on_holo_light=0x7f0201a7;
		public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0201a8;
		public static final int umeng_update_button_cancel_bg_focused=0x7f0201a9;
		public static final int umeng_update_button_cancel_bg_normal=0x7f0201aa;
		public static final int umeng_update_button_cancel_bg_selector=0x7f0201ab;
		public static final int umeng_update_button_cancel_bg_tap=0x7f0201ac;
		public static final int umeng_update_button_check_selector=0x7f0201ad;
		public static final int umeng_update_button_close_bg_selector=0x7f0201ae;
		public static final int umeng_update_button_ok_bg_focused=0x7f0201af;
		public static final int umeng_update_button_ok_bg_normal=0x7f0201b0;
		public static final int umeng_update_button_ok_bg_selector=0x7f0201b1;
		public static final int umeng_update_button_ok_bg_tap=0x7f0201b2;
		public static final int umeng_update_close_bg_normal=0x7f0201b3;
		public static final int umeng_update_close_bg_tap=0x7f0201b4;
		public static final int umeng_update_dialog_bg=0x7f0201b5;
		public static final int umeng_update_title_bg=0x7f0201b6;
		public static final int umeng_update_wifi_disable=0x7f0201b7;
		public static final int wheel_bg_hor=0x7f0201b8;
		public static final int wheel_bg_ver=0x7f0201b9;
		public static final int wheel_val=0x7f0201ba;
		public static final int xlistview_arrow=0x7f0201bb;
		public static final int zy_selector_tab_contacts=0x7f0201bc;
		public static final int zy_selector_tab_eden=0x7f0201bd;
		public static final int zy_selector_tab_message=0x7f0201be;
		public static final int zy_selector_tab_my=0x7f0201bf;
		public static final int zy_selector_tab_my1=0x7f0201c0;
		public static final int zyt_actionsheet_bottom_normal=0x7f0201c1;
		public static final int zyt_actionsheet_bottom_pressed=0x7f0201c2;
		public static final int zyt_actionsheet_bottom_selector=0x7f0201c3;
		public static final int zyt_actionsheet_middle_normal=0x7f0201c4;
		public static final int zyt_actionsheet_middle_pressed=0x7f0201c5;
		public static final int zyt_actionsheet_middle_selector=0x7f0201c6;
		public static final int zyt_actionsheet_single_normal=0x7f0201c7;
		public static final int zyt_actionsheet_single_pressed=0x7f0201c8;
		public static final int zyt_actionsheet_single_selector=0x7f0201c9;
		public static final int zyt_actionsheet_top_normal=0x7f0201ca;
		public static final int zyt_actionsheet_top_pressed=0x7f0201cb;
		public static final int zyt_actionsheet_top_selector=0x7f0201cc;
		public static final int zyt_alert_bg=0x7f0201cd;
		public static final int zyt_alert_btn_left_pressed=0x7f0201ce;
		public static final int zyt_alert_btn_right_pressed=0x7f0201cf;
		public static final int zyt_alert_btn_single_pressed=0x7f0201d0;
		public static final int zyt_alertdialog_left_selector=0x7f0201d1;
		public static final int zyt_alertdialog_right_selector=0x7f0201d2;
		public static final int zyt_alertdialog_single_selector=0x7f0201d3;
		public static final int zyt_btn_logout_normal_shape=0x7f0201d4;
		public static final int zyt_btn_logout_pressed_shape=0x7f0201d5;
		public static final int zyt_btn_style_alert_dialog_special=0x7f0201d6;
		public static final int zyt_divider_dark_gradient_horizontal=0x7f0201d7;
		public static final int zyt_ee_1=0x7f0201d8;
		public static final int zyt_ee_10=0x7f0201d9;
		public static final int zyt_ee_11=0x7f0201da;
		public static final int zyt_ee_12=0x7f0201db;
		public static final int zyt_ee_13=0x7f0201dc;
		public static final int zyt_ee_14=0x7f0201dd;
		public static final int zyt_ee_15=0x7f0201de;
		public static final int zyt_ee_16=0x7f0201df;
		public static final int zyt_ee_17=0x7f0201e0;
		public static final int zyt_ee_18=0x7f0201e1;
		public static final int zyt_ee_19=0x7f0201e2;
		public static final int zyt_ee_2=0x7f0201e3;
		public static final int zyt_ee_20=0x7f0201e4;
		public static final int zyt_ee_21=0x7f0201e5;
		public static final int zyt_ee_22=0x7f0201e6;
		public static final int zyt_ee_23=0x7f0201e7;
		public static final int zyt_ee_3=0x7f0201e8;
		public static final int zyt_ee_4=0x7f0201e9;
		public static final int zyt_ee_5=0x7f0201ea;
		public static final int zyt_ee_6=0x7f0201eb;
		public static final int zyt_ee_7=0x7f0201ec;
		public static final int zyt_ee_8=0x7f0201ed;
		public static final int zyt_ee_9=0x7f0201ee;
		public static final int zyt_gear_spinner=0x7f0201ef;
		public static final int zyt_groud_info_bg=0x7f0201f0;
		public static final int zyt_group_msg_bg=0x7f0201f1;
		public static final int zyt_layout_list_trangle_top=0x7f0201f2;
		public static final int zyt_layout_list_triangle_bottom=0x7f0201f3;
		public static final int zyt_msg_input_bg=0x7f0201f4;
		public static final int zyt_msg_send_bg=0x7f0201f5;
		public static final int zyt_release_imgage=0x7f0201f6;
		public static final int zyt_round_spinner=0x7f0201f7;
		public static final int zyt_round_spinner_apple=0x7f0201f8;
		public static final int zyt_round_spinner_fade=0x7f0201f9;
		public static final int zyt_search_bar_edit_normal=0x7f0201fa;
		public static final int zyt_search_bar_edit_pressed=0x7f0201fb;
		public static final int zyt_selector_btn_add_bg=0x7f0201fc;
		public static final int zyt_selector_btn_add_bg1=0x7f0201fd;
		public static final int zyt_selector_btn_back=0x7f0201fe;
		public static final int zyt_selector_btn_bg=0x7f0201ff;
		public static final int zyt_selector_btn_bg1=0x7f020200;
		public static final int zyt_selector_btn_bg2=0x7f020201;
		public static final int zyt_selector_btn_bg3=0x7f020202;
		public static final int zyt_selector_btn_half_trans_bg=0x7f020203;
		public static final int zyt_selector_btn_pen_bg=0x7f020204;
		public static final int zyt_selector_btn_search_bg=0x7f020205;
		public static final int zyt_selector_btn_weekly_select_bg=0x7f020206;
		public static final int zyt_selector_btn_weekly_select_bg1=0x7f020207;
		public static final int zyt_selector_btn_white_back=0x7f020208;
		public static final int zyt_selector_checkbox_bg=0x7f020209;
		public static final int zyt_selector_checkbox_contacts_bg=0x7f02020a;
		public static final int zyt_selector_checkbox_gou_bg=0x7f02020b;
		public static final int zyt_selector_checkbox_select_item_bg=0x7f02020c;
		public static final int zyt_selector_collection_btn_bg=0x7f02020d;
		public static final int zyt_selector_ding_before_bg=0x7f02020e;
		public static final int zyt_selector_ding_bg=0x7f02020f;
		public static final int zyt_selector_dlg_btn_bg=0x7f020210;
		public static final int zyt_selector_event_exception_bg=0x7f020211;
		public static final int zyt_selector_event_excption_btn_bg=0x7f020212;
		public static final int zyt_selector_event_excption_btn_bg1=0x7f020213;
		public static final int zyt_selector_event_normal_bg=0x7f020214;
		public static final int zyt_selector_face_bg=0x7f020215;
		public static final int zyt_selector_group_btn_bg=0x7f020216;
		public static final int zyt_selector_list_item_mid=0x7f020217;
		public static final int zyt_selector_login_btn_bg=0x7f020218;
		public static final int zyt_selector_love_ding=0x7f020219;
		public static final int zyt_selector_md_back_off=0x7f02021a;
		public static final int zyt_selector_md_back_on=0x7f02021b;
		public static final int zyt_selector_md_thumb=0x7f02021c;
		public static final int zyt_selector_msg_back_bg=0x7f02021d;
		public static final int zyt_selector_muti_ablum_lis_item_bg=0x7f02021e;
		public static final int zyt_selector_my_create_notify_bg=0x7f02021f;
		public static final int zyt_selector_radio_bg=0x7f020220;
		public static final int zyt_selector_swbtn_fcs_bg=0x7f020221;
		public static final int zyt_selector_swbtn_fcs_bg1=0x7f020222;
		public static final int zyt_selector_swbtn_fcs_bg2=0x7f020223;
		public static final int zyt_selector_swbtn_ufcs_bg2=0x7f020224;
		public static final int zyt_selector_swbtn_unfcs_bg=0x7f020225;
		public static final int zyt_selector_swbtn_unfcs_bg1=0x7f020226;
		public static final int zyt_selector_tab_my1=0x7f020227;
		public static final int zyt_selector_tab_text=0x7f020228;
		public static final int zyt_selector_txt_color_bg=0x7f020229;
		public static final int zyt_selector_voice_bg=0x7f02022a;
		public static final int zyt_selector_welcome_dlg_btn=0x7f02022b;
		public static final int zyt_shape_attendance_list_item_fcs=0x7f02022c;
		public static final int zyt_shape_black_bg=0x7f02022d;
		public static final int zyt_shape_btn_disable=0x7f02022e;
		public static final int zyt_shape_btn_fcs=0x7f02022f;
		public static final int zyt_shape_btn_ufcs=0x7f020230;
		public static final int zyt_shape_circle_blue=0x7f020231;
		public static final int zyt_shape_circle_gray=0x7f020232;
		public static final int zyt_shape_circle_red=0x7f020233;
		public static final int zyt_shape_circle_red1=0x7f020234;
		public static final int zyt_shape_circle_white=0x7f020235;
		public static final int zyt_shape_circle_white_ufcs=0x7f020236;
		public static final int zyt_shape_collection_normal_btn_disable=0x7f020237;
		public static final int zyt_shape_collection_normal_btn_fcs=0x7f020238;
		public static final int zyt_shape_collection_normal_btn_ufcs=0x7f020239;
		public static final int zyt_shape_commit_btn_disable=0x7f02023a;
		public static final int zyt_shape_commit_btn_fcs=0x7f02023b;
		public static final int zyt_shape_commit_btn_ufcs=0x7f02023c;
		public static final int zyt_shape_dialog_bg=0x7f02023d;
		public static final int zyt_shape_dlg_bg=0x7f02023e;
		public static final int zyt_shape_edit_bg=0x7f02023f;
		public static final int zyt_shape_edit_bg1=0x7f020240;
		public static final int zyt_shape_event_btn_fcs=0x7f020241;
		public static final int zyt_shape_event_btn_ufcs=0x7f020242;
		public static final int zyt_shape_event_excption_btn_fcs=0x7f020243;
		public static final int zyt_shape_event_excption_btn_ufcs=0x7f020244;
		public static final int zyt_shape_event_normal_btn_fcs=0x7f020245;
		public static final int zyt_shape_event_normal_btn_ufcs=0x7f020246;
		public static final int zyt_shape_group_btn_fcs=0x7f020247;
		public static final int zyt_shape_group_btn_ufcs=0x7f020248;
		public static final int zyt_shape_half_trans_btn_fcs=0x7f020249;
		public static final int zyt_shape_half_trans_btn_ufcs=0x7f02024a;
		public static final int zyt_shape_hint_dlg_title_bg=0x7f02024b;
		public static final int zyt_shape_light_gray=0x7f02024c;
		public static final int zyt_shape_msg_layout_bg=0x7f02024d;
		public static final int zyt_shape_normal1_btn_fcs=0x7f02024e;
		public static final int zyt_shape_normal1_btn_ufcs=0x7f02024f;
		public static final int zyt_shape_normal_btn_disable=0x7f020250;
		public static final int zyt_shape_normal_btn_fcs=0x7f020251;
		public static final int zyt_shape_normal_btn_ufcs=0x7f020252;
		public static final int zyt_shape_popup_bg=0x7f020253;
		public static final int zyt_shape_radio_item_fcs=0x7f020254;
		public static final int zyt_shape_rect_blue=0x7f020255;
		public static final int zyt_shape_round_corner_bg=0x7f020256;
		public static final int zyt_shape_round_corner_bg1=0x7f020257;
		public static final int zyt_shape_select_item_chkbox_fcs=0x7f020258;
		public static final int zyt_shape_select_item_chkbox_ufcs=0x7f020259;
		public static final int zyt_shape_sw_contact_bg_fcs=0x7f02025a;
		public static final int zyt_shape_sw_contact_bg_ufcs=0x7f02025b;
		public static final int zyt_shape_swbtn1_fcs=0x7f02025c;
		public static final int zyt_shape_swbtn1_ufcs=0x7f02025d;
		public static final int zyt_shape_swbtn2_fcs=0x7f02025e;
		public static final int zyt_shape_swbtn2_ufcs=0x7f02025f;
		public static final int zyt_shape_swbtn_fcs=0x7f020260;
		public static final int zyt_shape_swbtn_ufcs=0x7f020261;
		public static final int zyt_shape_voice_fcs=0x7f020262;
		public static final int zyt_shape_voice_ufcs=0x7f020263;
		public static final int zyt_shape_weldlg_bg=0x7f020264;
		public static final int zyt_shape_weldlg_btn_disable=0x7f020265;
		public static final int zyt_shape_weldlg_btn_fcs=0x7f020266;
		public static final int zyt_shape_weldlg_btn_ufcs=0x7f020267;
		public static final int zyt_show_head_toast_bg=0x7f020268;
		public static final int zyt_teacher_sore_po_seekbar=0x7f020269;
		public static final int zyt_trans_bg=0x7f02026a;
		public static final int zyt_unread_count_bg=0x7f02026b;
	}
	public static final class dimen {
		public static final int WheelItemSpace=0x7f070000;
		public static final int WheelLabelTextSize=0x7f070001;
		public static final int WheelPadding=0x7f070002;
		public static final int WheelTextSize=0x7f070003;
		public static final int activity_horizontal_margin=0x7f07003f;
		public static final int activity_vertical_margin=0x7f070040;
		public static final int call_button_padding_left=0x7f070041;
		public static final int call_button_padding_right=0x7f070042;
		public static final int call_button_padding_vertical=0x7f070043;
		public static final int chat_nick_margin_left=0x7f070044;
		public static final int chat_nick_text_size=0x7f070045;
		public static final int distance_0_5_dp=0x7f070004;
		public static final int distance_0_dp=0x7f070005;
		public static final int distance_100_dp=0x7f070006;
		public static final int distance_10_dp=0x7f070007;
		public static final int distance_128_dp=0x7f070008;
		public static final int distance_14_dp=0x7f070009;
		public static final int distance_160_dp=0x7f07000a;
		public static final int distance_16_dp=0x7f07000b;
		public static final int distance_170_dp=0x7f07000c;
		public static final int distance_1_dp=0x7f07000d;
		public static final int distance_1px=0x7f07000e;
		public static final int distance_220_dp=0x7f07000f;
		public static final int distance_248_dp=0x7f070010;
		public static final int distance_24_dp=0x7f070011;
		public static final int distance_28_dp=0x7f070012;
		public static final int distance_2_dp=0x7f070013;
		public static final int distance_30_dp=0x7f070014;
		public static final int distance_32_dp=0x7f070015;
		public static final int distance_360_dp=0x7f070016;
		public static final int distance_36_dp=0x7f070017;
		public static final int distance_38_dp=0x7f070018;
		public static final int distance_3_5_dp=0x7f070019;
		public static final int distance_3_dp=0x7f07001a;
		public static final int distance_40_dp=0x7f07001b;
		public static final int distance_48_dp=0x7f07001c;
		public static final int distance_4_dp=0x7f07001d;
		public static final int distance_56_dp=0x7f07001e;
		public static final int distance_5_dp=0x7f07001f;
		public static final int distance_64_dp=0x7f070020;
		public static final int distance_6_dp=0x7f070021;
		public static final int distance_80_dp=0x7f070022;
		public static final int distance_83_dp=0x7f070023;
		public static final int distance_8_dp=0x7f070024;
		public static final int distance_96_dp=0x7f070025;
		public static final int distance_neg_48_dp=0x7f070026;
		public static final int distance_neg_96_dp=0x7f070027;
		public static final int field_margin_right=0x7f070046;
		public static final int field_textsize=0x7f070047;
		public static final int header_footer_left_right_padding=0x7f070048;
		public static final int header_footer_top_bottom_padding=0x7f070049;
		public static final int height_row_weixin=0x7f07004a;
		public static final int height_top_bar=0x7f07004b;
		public static final int hori_list_view_height=0x7f070028;
		public static final int image_thumbnail_size=0x7f070029;
		public static final int image_thumbnail_spacing=0x7f07002a;
		public static final int indicator_corner_radius=0x7f07004c;
		public static final int indicator_internal_padding=0x7f07004d;
		public static final int indicator_right_padding=0x7f07004e;
		public static final int ksw_md_thumb_ripple_size=0x7f07002b;
		public static final int ksw_md_thumb_shadow_inset=0x7f07002c;
		public static final int ksw_md_thumb_shadow_inset_bottom=0x7f07002d;
		public static final int ksw_md_thumb_shadow_inset_top=0x7f07002e;
		public static final int ksw_md_thumb_shadow_offset=0x7f07002f;
		public static final int ksw_md_thumb_shadow_size=0x7f070030;
		public static final int ksw_md_thumb_solid_inset=0x7f070031;
		public static final int ksw_md_thumb_solid_size=0x7f070032;
		public static final int line_distance=0x7f070033;
		public static final int margin_chat_activity=0x7f07004f;
		public static final int padding_search_bar=0x7f070050;
		public static final int sidebar_text_size=0x7f070051;
		public static final int size_avatar=0x7f070052;
		public static final int txt_10_sp=0x7f070034;
		public static final int txt_12_sp=0x7f070035;
		public static final int txt_14_sp=0x7f070036;
		public static final int txt_15_sp=0x7f070037;
		public static final int txt_18_sp=0x7f070038;
		public static final int txt_20_sp=0x7f070039;
		public static final int txt_22_sp=0x7f07003a;
		public static final int txt_24_sp=0x7f07003b;
		public static final int txt_32_sp=0x7f07003c;
		public static final int txt_6_sp=0x7f07003d;
		public static final int txt_8_sp=0x7f07003e;
	}
	
}
