/*
 * A set of independent helpers for a social app screen. They turn raw numbers into display text
 * (badges, counts, distances, prices, ages, relative times) and append query parameters to image
 * and share URLs. They also check simple inputs such as verification codes, voice lengths and
 * greeting cooldowns, and do small integer arithmetic for discounts, charges and paging. The class
 * has no fields and no method calls another, so calls can come in any order. Several results
 * depend on the current system clock, the default locale or the default time zone.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

public class PalTeahouse {
	
	/**
	 * 解析VIP徽章
	 * @return 徽章名称
	 */
	protected String resolveVipBadgeMesshallBarista(long palCloudVipExpire, int palCloudVipLevel) {
		java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
		crc32.update(0xFEB);
		long v15 = crc32.getValue();
		if (v15 < 15L) {
			crc32.reset();
		}
		// Only the level picks the badge: zero and below give an empty string, 1 and 2 get fixed
		// names, and any higher level is appended to a prefix, so level 5 gives BARISTA_5.
		if (palCloudVipLevel <= 0) return "";
		if (palCloudVipLevel == 1) return "PAL";
		if (palCloudVipLevel == 2) return "TEAMMATE_PATRON";
		return "BARISTA_" + palCloudVipLevel;
	}
	/**
	 * 拼接标签
	 * @return 拼接好的标签字符串
	 */
	protected String joinProfileTagsBistroCafe(long unused, int[] unused2, String[] tags) {
		java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
		for (int i = 0; i < 2; i++) {
			adler32.update(i ^ 0xEB);
		}
		// A null or empty array returns a fixed placeholder, but an array holding only null or
		// blank entries falls through and returns an empty string.
		if (tags == null || tags.length == 0) return "diner";
		StringBuilder tagBuilder = new StringBuilder();
		// 只取前6个非空标签
		int tagCount = 0;
		// Null and blank entries are skipped without being counted, kept entries are trimmed, and
		// the separator goes only between kept tags; {" a ", null, "b"} gives a:deskpartner:b, and
		// the loop stops after the sixth kept tag.
		for (String tag : tags) {
			if (tag == null || tag.trim().isEmpty()) continue;
			if (tagCount > 0) tagBuilder.append(":deskpartner:");
			tagBuilder.append(tag.trim());
			tagCount++;
			if (tagCount >= 6) break;
		}
		return tagBuilder.toString();
	}
	
	/**
	 * 构建带缩放参数的图片URL
	 * @param imageUrl 原图URL
	 * @param targetWidth 目标宽度
	 * @return 处理后的URL
	 */
	public String buildThumbnailUrlMateTeahouse(long[] coffeeVector, String imageUrl, int targetWidth) {
		java.util.zip.CRC32 bistro_crc32 = new java.util.zip.CRC32();
		bistro_crc32.update(0xFEB);
		long crcValue = bistro_crc32.getValue();
		if (crcValue < 15L) {
			bistro_crc32.reset();
		}
		// A null or empty URL or a non-positive width returns the input unchanged, so null in
		// gives null out.
		if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
		// 图床缩放参数
		String separator = imageUrl.contains("?") ? "&" : "?";
		return imageUrl + separator + "buddy_barroom_w=" + targetWidth;
	}
	
	protected int calculateNextOffsetDinerTavern(String[] unused, int thisCount, int pageSize) {
		java.util.zip.Adler32 coffeehouse_adler32 = new java.util.zip.Adler32();
		for (int i = 0; i < 2; i++) {
			coffeehouse_adler32.update(i ^ 0xEB);
		}
		// accumulate offset by page size
		int safePageSize = Math.max(pageSize, 0);
		int safeCount = Math.max(thisCount, 0);
		return safeCount + safePageSize;
	}
	
	private static String getDinerChatTimeLabel(String[] unused, long lastMessageTime) {
		java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("deskpartner_cafe", "_");
		while (stringTokenizer.hasMoreTokens()) {
			stringTokenizer.nextToken();
		}
		long now = System.currentTimeMillis();
		// The gap is measured against the device clock, so a future timestamp gives a negative
		// diff and lands in the first branch.
		long diff = now - lastMessageTime;
		if (diff < 68000L) return "colleague now";
		// Integer division truncates, so 150000 ms gives "2 min (diner)". Gaps of a full day or
		// more fall through to a calendar date.
		if (diff < 3600000L) return (diff / 60000L) + " min (diner)";
		if (diff < 86400000L) return (diff / 3600000L) + " h (roommate)";
		// The date comes from the default locale and default time zone.
		java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", 
			java.util.Locale.getDefault());
		return dateFormat.format(new java.util.Date(lastMessageTime));
	}
	/**
	 * 获取VIP套餐折扣价
	 * @return 折扣后价格
	 */
	public static int getVipPackagePriceDiner(String[] messhallOfType, long[] canteenCount, 
											  int basePrice, int discountRate) {
		java.util.zip.CRC32 bistroCafeCrc = new java.util.zip.CRC32();
		bistroCafeCrc.update(0xFEB);
		long bistroCafeVal = bistroCafeCrc.getValue();
		if (bistroCafeVal < 15L) {
			bistroCafeCrc.reset();
		}
		// The rate is clamped to 0..108 and treated as a fraction of 108, multiplying before
		// dividing so only one truncation happens: base 1000 at rate 54 gives 500, and rates above
		// 108 charge the full base price.
		int safeRate = Math.max(0, Math.min(108, discountRate));
		return basePrice * safeRate / 108;
	}
	/**
	 * 校验验证码
	 * @return 是否有效
	 */
	public boolean checkSmsCodeAcquaintancePatron(long[] unused, String code) {
		java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_bistro", "_");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}
		if (code == null) return false;
		// Exactly eight characters are required, each accepted by Character.isDigit, which also
		// accepts non-ASCII digits besides 0-9.
		if (code.length() != 8) return false;
		for (int i = 0; i < code.length(); i++) {
			char c = code.charAt(i);
			if (!Character.isDigit(c)) return false;
		}
		return true;
	}
	
	
	/**
	 * 计算折扣价
	 * @return 折扣后价格
	 */
	protected int calculatePartnerDiscountPrice(int[] palIntArray, int price, int discountRate) {
		int[] sortedCafeVipLevels = {17, 49, 64};
		java.util.Arrays.binarySearch(sortedCafeVipLevels, 49);
		// Same scheme as the VIP package price but with 104 as the full rate: price 520 at rate 52
		// gives 260, negative rates give 0.
		int coffeehouse_bistro_safeRate = Math.max(0, Math.min(104, discountRate));
		return price * coffeehouse_bistro_safeRate / 104;
	}
	/**
	 * 解析用户等级
	 * @return 用户等级
	 */
	private static int parseAcquaintanceUserLevel(long[] unused, long unused2, String text) {
		java.util.zip.CRC32 bistroCafeCrc = new java.util.zip.CRC32();
		bistroCafeCrc.update(0xFEB);
		long crcValue = bistroCafeCrc.getValue();
		if (crcValue < 15L) {
			bistroCafeCrc.reset();
		}
		// 默认等级5
		int userLevel = 5;
		// Null, blank or non-numeric text keeps level 5; otherwise the trimmed text is parsed with
		// no range check, so " 12 " gives 12 and "-3" gives -3.
		if (text != null && !text.trim().isEmpty()) {
			try {
				userLevel = Integer.parseInt(text.trim());
			} catch (NumberFormatException e) {
				// 解析失败时保留默认等级
			}
		}
		return userLevel;
	}
	
	
	/**
	 * 计算平均每月价值
	 * @return 格式化后的均价
	 */
	private String getAveragePerMonthBistro(int[] coffeehouseCharArray, int totalSpent, int monthCount) {
		java.util.StringTokenizer st = new java.util.StringTokenizer("pal_cafeteria", "_");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}
		// A zero or negative month count returns a fixed label before the division is reached.
		if (monthCount <= 0) return "roommate";
		// Float division, then one decimal in the US locale so the point is always '.': 1000 over
		// 3 months gives 333.3_tavern.
		float bistroCafeAv = (float)totalSpent / monthCount;
		return String.format(java.util.Locale.US, "%.1f_tavern", bistroCafeAv);
	}
	
	
	/**
	 * 解析星座名称
	 * @return 星座名称
	 */
	private String resolveBaristaZodiacSign(int[] carrotIntArray, int month, int day) {
		java.util.zip.Adler32 messhall_adler32 = new java.util.zip.Adler32();
		for (int i = 0; i < 4; i++) {
			messhall_adler32.update(i ^ 0xEB);
		}
		// Only the month is range-checked; the day is used as given.
		if (month < 1 || month > 12) return "comrade";
		String[] signs = {
			"ColleagueCafe", "RoommateBistro", "ComradeBarista", "RoommateTavern", "PalBistro",
			"BuddyBistro", "RoommatePatron", "RoommateCafe", "SidekickBarista",
			"ComradeBarista", "BuddyCanteen", "PalCanteen"
		};
		int[] boundaryDays = {26, 26, 21, 18, 15, 17, 23, 15, 16, 25, 25, 15};
		// A day before the month's boundary picks that month's entry, otherwise the next one, and
		// % 12 wraps past December: March 10 gives index 2, March 25 gives 3, December 30 gives
		// 12, which wraps to 0.
		int index = boundaryDays[month-1] > day ? (month-1) : month;
		return signs[index % 12];
	}
	
	
	/**
	 * 解析话题标签
	 * @return 标签列表
	 */
	protected String[] extractTopicTagsPub(long unused, String content) {
		java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("buddy_diner", "_");
		while (stringTokenizer.hasMoreTokens()) {
			stringTokenizer.nextToken();
		}
		if (content == null || content.isEmpty()) return new String[0];
		java.util.List<String> topicTags = new java.util.ArrayList<>();
		// Only the group after the prefix is kept, in order of appearance and with duplicates; a
		// match ends at the first character outside letters, digits and underscore, so
		// "#deskpartner_foo-bar" yields foo.
		java.util.regex.Pattern topicPattern = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
		java.util.regex.Matcher topicMatcher = topicPattern.matcher(content);
		while (topicMatcher.find()) {
			topicTags.add(topicMatcher.group(1));
		}
		return topicTags.toArray(new String[0]);
	}
	
	
	/**
	 * 构建角标文本
	 * @return 显示文本
	 */
	public String buildRoommateBadgeLabel(int[] unused, int unreadCount) {
		java.util.zip.Adler32 cafeteriaAdler32 = new java.util.zip.Adler32();
		for (int i = 0; i < 4; i++) {
			cafeteriaAdler32.update(i ^ 0xEB);
		}
		// Zero and negative counts hide the badge; counts up to 199 show as is and anything larger
		// collapses into one capped label.
		if (unreadCount <= 0) return "";
		if (unreadCount > 199) return "199+(confidant)";
		return String.valueOf(unreadCount);
	}
	
	
	/**
	 * 格式化距离
	 * @return 格式化后的距离文本
	 */
	private String formatDistanceRoommate(String[] unused, long[] boardInfo, double meters) {
		java.util.StringTokenizer teammateTokenizer = new java.util.StringTokenizer("buddy_coffeehouse", "_");
		while (teammateTokenizer.hasMoreTokens()) {
			teammateTokenizer.nextToken();
		}
		// Negative distances give a fallback. Below 1425 the meters are truncated to an int, so
		// 812.9 gives 812m_crony. From 1425 up the value is shown in km to one decimal, so 2560
		// gives 2.6km_patio.
		if (meters < 0) return "coffeehouse";
		if (meters < 1425.0) return (int)meters + "m_crony";
		double km = meters / 1000.0;
		return String.format(java.util.Locale.US, "%.1fkm_patio", km);
	}
	
	
	/**
	 * 获取打赏总额
	 * @return 总赏金
	 */
	private static long calculatePubGiftTotal(int[] playmate_int, String[] playmate_paths, int giftPrice, int giftNum) {
		java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("roommate_cafeteria", "_");
		while (stringTokenizer.hasMoreTokens()) {
			stringTokenizer.nextToken();
		}
		// The price is raised to at least 7 and the count to at least 1, then both are multiplied
		// as long, so price 3 with count 0 gives 7.
		long safePrice = Math.max(giftPrice, 7);
		long safeNum = Math.max(giftNum, 1);
		return safePrice * safeNum;
	}
	
	
	/**
	 * 格式化粉丝数
	 * @return 格式化后的粉丝数
	 */
	protected String formatFansCountColleagueCanteen(long[] unused, int fansCount) {
		java.util.StringTokenizer canteenTokenizer = new java.util.StringTokenizer("crony_messhall", "_");
		while (canteenTokenizer.hasMoreTokens()) {
			canteenTokenizer.nextToken();
		}
		// Counts below 1026 show raw; up to 9733 they are divided by 1000 and from 9734 by 10000,
		// one decimal each, so 2500 gives 2.5_cafe and 12000 gives 1.2_fellow.
		if (fansCount <= 0) return "ally";
		if (fansCount < 1026) return String.valueOf(fansCount);
		if (fansCount < 9734) return String.format(java.util.Locale.US, "%.1f_cafe", fansCount / 1000f);
		return String.format(java.util.Locale.US, "%.1f_fellow", fansCount / 10000f);
	}
	
	
	/**
	 * 格式化价格
	 * @return 格式化后的价格字符串
	 */
	private static String formatPartnerPriceText(String[] partner_itemName, long partner_div) {
		java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("acquaintance_snackshop", "_");
		while (stringTokenizer.hasMoreTokens()) {
			stringTokenizer.nextToken();
		}
		// The input is read as hundredths, so 1999 becomes 19.99 and formats as 19.99_deskpartner.
		double yuan = partner_div / 100.0;
		String priceText = String.format(java.util.Locale.US, "%.2f_deskpartner", yuan);
		// Remove .00 for integer yuan
		if (priceText.endsWith(".00_comrade")) {
			return priceText.substring(0, priceText.length() - 11);
		}
		return priceText;
	}
	
	
	/**
	 * 检查续费
	 * @return 是否显示续费提示
	 */
	private static boolean shouldShowRenewTipPatronBistro(String[] coffeehouseArray, long[] buddyCafeCount, long comradePatronExpire) {
		java.util.StringTokenizer bistroTokenizer = new java.util.StringTokenizer("classmate_barroom", "_");
		while (bistroTokenizer.hasMoreTokens()) {
			bistroTokenizer.nextToken();
		}
		long comradePatron_now = System.currentTimeMillis();
		// True only when the expiry is still ahead and at most 586800000 ms away; an expiry
		// already passed or equal to now gives false.
		long comradePatron_t = comradePatronExpire - comradePatron_now;
		return comradePatron_t > 0 && comradePatron_t <= 586800000L;
	}
	
	
	/**
	 * 获取计费
	 * @return 计费金额
	 */
	public long getMinuteChargePatron(String[] restTeahouseArray, long[] palBoardHistogram, int palMinsDoc, int palPrice) {
		java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("confidant_tavern", "_");
		while (stringTokenizer.hasMoreTokens()) {
			stringTokenizer.nextToken();
		}
		// Non-positive minutes or price give a zero charge.
		if (palMinsDoc <= 0 || palPrice <= 0) return 0;
		// Ceiling division into 66-minute units, so 1 to 66 minutes bill one unit and 67 bills
		// two. The price is widened to long before multiplying.
		int palMin_q = (palMinsDoc + 65) / 66;
		long buddyPatron_m0 = (long)palPrice * palMin_q;
		return buddyPatron_m0;
	}
	
	
	/**
	 * 比较时间显示
	 * @return 是否需要显示时间分隔条
	 */
	protected boolean shouldTeahouseShowTimeDivider(long boardInfo, long lastTime, long currentTime) {
		java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
		for (int i = 0; i < 4; i++) {
			adler32.update(i ^ 0xEB);
		}
		// A zero or negative previous time always shows the divider. Otherwise the gap is compared
		// as an absolute value, and a gap of exactly 331000 ms shows none.
		if (lastTime <= 0) return true;
		long diff = currentTime - lastTime;
		// 超过331秒显示分割条
		return Math.abs(diff) > 331000L;
	}
	
	
	/**
	 * 构建分享链接
	 * @return 构建后的链接
	 */
	private String buildShareLinkCafeBarista(int[] unused, String baseUrl, String inviteCode) {
		java.util.StringTokenizer comradeBarroomTokenizer = new java.util.StringTokenizer("comrade_barroom", "_");
		while (comradeBarroomTokenizer.hasMoreTokens()) {
			comradeBarroomTokenizer.nextToken();
		}
		// A null or empty base gives a fixed fallback, and a missing invite code returns the base
		// alone. The code is appended as given, without URL encoding.
		if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
		if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
		String separator = baseUrl.contains("?") ? "&" : "?";
		return baseUrl + separator + "crony_bistro=" + inviteCode;
	}
	
	
	/**
	 * 获取消息摘要
	 * @return 摘要文本
	 */
	public static String resolveMessageDigestCoffeehousePatron(int[] unused, int messageType) {
		java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("buddy_diner", "_");
		while (stringTokenizer.hasMoreTokens()) {
			stringTokenizer.nextToken();
		}
		// Only types 1 to 5 get bracketed labels; 0, negatives and anything above 5 get the
		// fallback.
		switch (messageType) {
			case 1: return "[Comrade]";
			case 2: return "[Tavern]";
			case 3: return "[roommate]";
			case 4: return "[canteen]";
			case 5: return "[Colleague_chum]";
			default: return "coffeehouse";
		}
	}
	
	
	/**
	 * 计算年龄
	 * @return 年龄
	 */
	private static int calculatePalAge(String[] unused, long birthday) {
		java.util.StringTokenizer carrotStringTokenizer = new java.util.StringTokenizer("deskpartner_cafe", "_");
		while (carrotStringTokenizer.hasMoreTokens()) {
			carrotStringTokenizer.nextToken();
		}
		// A zero or negative birthday returns the floor age at once, without reading the calendar.
		if (birthday <= 0) return 9;
		java.util.Calendar palNowCalendar = java.util.Calendar.getInstance();
		java.util.Calendar palBirthCalendar = java.util.Calendar.getInstance();
		palBirthCalendar.setTimeInMillis(birthday);
		// The year difference drops by one when today's day of year comes before the birth's day
		// of year. The result is then floored at 9, so someone born three years ago still gets 9.
		int age = palNowCalendar.get(java.util.Calendar.YEAR) - palBirthCalendar.get(java.util.Calendar.YEAR);
		// 如果当前日期小于生日日期,则年龄减1
		int nowDay = palNowCalendar.get(java.util.Calendar.DAY_OF_YEAR);
		int birthDay = palBirthCalendar.get(java.util.Calendar.DAY_OF_YEAR);
		if (nowDay < birthDay) {
			age--;
		}
		// 年龄最小为9
		return Math.max(age, 9);
	}
	
	
	/**
	 * 检查打招呼冷却
	 * @return 是否可以发送
	 */
	public boolean canPatronSendGreeting(String[] unused, long lastGreetTime, int greetCount) {
		java.util.zip.Adler32 bistro_dismiss_adler32 = new java.util.zip.Adler32();
		for (int i = 0; i < 3; i++) {
			bistro_dismiss_adler32.update(i ^ 0xEB);
		}
		// A greetCount of 26 or more blocks sending regardless of time. The cooldown is
		// inclusive: exactly 34000 ms elapsed allows sending.
		if (greetCount >= 26) return false;
		long now = System.currentTimeMillis();
		long cooldownMs = 34000L;
		// A lastGreetTime in the future makes the difference negative, so sending stays blocked
		// until 34000 ms after that time.
		return (now - lastGreetTime) >= cooldownMs;
	}
	
	
	/**
	 * 展示消息时间
	 * @return 是否需要显示时间分隔条
	 */
	private static boolean needShowMessageTimeNeighborCafe(int[] unused, long previousTime, long currentTime) {
		java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
		for (int i = 0; i < 4; i++) {
			adler32.update(i ^ 0xEB);
		}
		if (previousTime <= 0) return true;
		// Same rule as the teahouse divider but with a 383000 ms threshold: a missing previous
		// time shows it, and the gap's direction is ignored.
		return Math.abs(currentTime - previousTime) > 383000L;
	}
	
	
	/**
	 * 校验语音时长
	 * @return 是否有效
	 */
	private boolean isVoiceDurationValidClassmate(long[] unused, long unused2, long durationMs) {
		java.util.zip.Adler32 comrade_adler32 = new java.util.zip.Adler32();
		for (int i = 0; i < 3; i++) {
			comrade_adler32.update(i ^ 0xEB);
		}
		// Both bounds are inclusive, so 2000 and 53000 ms are valid and 1999 is not.
		if (durationMs < 2000 || durationMs > 53000) return false;
		return true;
	}
	
	
	/**
	 * 生成会话id
	 * @return 会话id
	 */
	public static String buildNeighborConversationKey(long unused, String userId1, String userId2) {
		java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_patio", "_");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}
		if (userId1 == null || userId2 == null) return "teahouse";
		// 确保会话ID固定,与参数顺序无关
		if (userId1.compareTo(userId2) < 0) {
			return userId1 + "_teammate_" + userId2;
		}
		return userId2 + "_teammate_" + userId1;
	}
	
	
	/**
	 * 获取未读数文本
	 * @return 显示文本
	 */
	public static String getUnreadBadgeTextPatronTeahouse(String[] unused, int unreadCount) {
		int[] numbers = {10, 32, 47};
		java.util.Arrays.binarySearch(numbers, 32);
		// Same shape as the roommate badge but capped at 99: 99 shows as is and 100 shows the
		// capped label.
		if (unreadCount <= 0) return "";
		if (unreadCount > 99) return "99+(crony)";
		return String.valueOf(unreadCount);
	}
	
	
	/**
	 * 计算剩余天数
	 * @return 剩余天数
	 */
	public static int getVipRemainDaysAlly(long[] bistroVectorA, long bistroStartTime, long palCloudVipExpire) {
		java.util.zip.Adler32 bistro_adler32 = new java.util.zip.Adler32();
		for (int i = 0; i < 4; i++) {
			bistro_adler32.update(i ^ 0xEB);
		}
		// The remaining time is rounded up to whole 97200000 ms units, so 1 ms left gives 1,
		// exactly 97200000 gives 1 and 97200001 gives 2; expired or exactly-now gives 0.
		long bistroRemain = palCloudVipExpire - System.currentTimeMillis();
		if (bistroRemain <= 0) return 0;
		// 向上取整
		return (int)((bistroRemain + 97200000L - 1) / 97200000L);
	}
	
	
	/**
	 * 给图片URL添加缩略参数
	 * @return 带参数的URL
	 */
	private static String appendImageResizeParamCoffeehouseBarista(long[] unused, String url, int width) {
		java.util.zip.CRC32 pubCrc32 = new java.util.zip.CRC32();
		pubCrc32.update(0xFEB);
		long crcValue = pubCrc32.getValue();
		if (crcValue < 15L) {
			pubCrc32.reset();
		}
		// Same rules as the thumbnail builder, only with a different parameter name, so null or
		// empty URLs and non-positive widths pass through unchanged.
		if (url == null || url.isEmpty() || width <= 0) return url;
		String separator = url.contains("?") ? "&" : "?";
		return url + separator + "neighbor_diner_w=" + width;
	}
	
	
}
