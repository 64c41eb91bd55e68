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
}
