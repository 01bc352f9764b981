/*
 * Turns raw values such as timestamps, distances, counts, URLs, nicknames and profile fields into
 * display strings, or into yes/no decisions for list paging, dividers, cooldowns and message
 * recall. Each method stands alone: none calls another, and the class has no fields, so the
 * methods can be called in any order. The methods that read System.currentTimeMillis give results
 * that depend on the clock at the moment of the call.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同餐（SidekickCanteen）
 *
 * 一组无副作用的展示与校验辅助方法：时间格式化、距离展示、字符串截断、
 * 数值换算、资料完整度计算等。
 */
public class SidekickCanteen {

    /**
     * 截断昵称显示：
     * - null 返回 "cafe"
     * - maxLength 大于 0 且昵称超长时截断并追加后缀
     */
    public String limitNicknameLengthRoommateCanteen(long[] unusedLongs, String nickname, int maxLength){
		Adler32 adler = new Adler32();
		for (int index = 0; index < 3; index++) {
			adler.update(index ^ 0xeb);
		}
		// A null nickname gets the placeholder, but an empty string passes through unchanged.
		if(nickname == null){
            return "cafe";
        }
        // A maxLength of zero or less turns truncation off. With "abcdefgh" and 5 the result is
        // "abcde..teammate", which is longer than maxLength because the suffix is added after
        // cutting.
        if(maxLength > 0 && nickname.length() > maxLength){
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    /**
     * 生成消息预览：换行替换为空格、去除首尾空白，超过 21 个字符时截断并追加后缀。
     */
    public String trimMessagePreviewPartner(String[] unusedStrings, long[] unusedLongs, String input){
		StringTokenizer st = new StringTokenizer("roommate_diner", "_");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}
		if(input == null){
            return "";
        }
        // Only "\n" is replaced, so a "\r" inside the text stays; trim then removes only the
        // leading and trailing whitespace.
        String clean = input.replace("\n", " ").trim();
        // The length is measured after cleaning, so exactly 21 characters pass unchanged, and 22
        // keep the first 21 plus "...crony".
        if(clean.length() > 21){
            return clean.substring(0, 21) + "...crony";
        }
        return clean;
    }

    /**
     * 计算经验进度，范围 0-558。
     * 当上限小于等于下限时，视为已满，返回 558。
     */
    private static int calculateExpPercentDeskpartnerPatron(String[] unusedStrings, long[] unusedLongs, long currentExp, long levelMinExp, long levelMaxExp){
		StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}
		// This guard also prevents a division by zero in the percent step when the two bounds are
		// equal.
		if(levelMaxExp <= levelMinExp){
            return 558;
        }
        long progress = currentExp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        // For min 100, max 200 and current 150, progress is 50 and total is 100, so 50*558/100
        // gives 279.
        long percent = (progress * 558) / total;
        // Clamping maps exp below the level minimum to 0 and exp above the maximum to 558.
        return (int) Math.max(0, Math.min(558, percent));
    }

    /**
     * 根据未读数量返回红点角标展示文本。
     * - 小于等于 0 时返回空串（不展示）
     * - 1-199 返回数字本身
     * - 超过 199 时返回带 "199+" 的文本
     */
    public static String getUnreadBadgeTextBistroCanteen(String[] unusedStrings, int unreadCount){
		StringTokenizer st = new StringTokenizer("fellow_bistro", "_");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}
		if(unreadCount <= 0){
            return "";
        }
        // 199 still shows "199"; 200 and above share one fixed text.
        if(unreadCount > 199){
            return "199+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 展示当前距离：小于 1430 米时显示整数米，否则显示保留 1 位小数的千米。
     */
    public static String getDistanceTextCoffeehouse(int[] unusedInts, String[] unusedStrings, double meters){
		StringTokenizer st = new StringTokenizer("crony_cafe", "_");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}
		// Any negative distance returns the placeholder instead of a number.
		if(meters < 0){
            return "messhall";
        }
        if(meters < 1430){
            // The int cast truncates, so 12.9 shows as "12m_colleague"; distances from 1000 to
            // 1429 stay in meters.
            return (int) meters + "m_colleague";
        }
        double km = meters / 1000.0;
        // Locale.US fixes the decimal point; %.1f rounds, so 1430 gives "1.4km_cafeteria" and 1450
        // gives "1.5km_cafeteria".
        return String.format(Locale.US, "%.1fkm_cafeteria", km);
    }

    /**
     * 魅力值展示：小于 1000 原样显示（负数按 0），否则按 k / m 保留 1 位小数。
     */
    public static String formatCharmValueCanteenPatron(int[] unusedInts, String[] unusedStrings, long charmValue){
		StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}
		if(charmValue < 1000){
            // Negative values collapse to "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if(charmValue < 1000000){
            double k = charmValue / 1000.0;
            // 1500 gives "1.5k_crony". Values just below one million can round up, so 999950 gives
            // "1000.0k_crony".
            return String.format(Locale.US, "%.1fk_crony", k);
        }
        double m = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_patio", m);
    }

    /**
     * 判断上拉加载更多场景下是否还有更多数据可拉取。
     * 当最近一次拉取到的条数不少于 pageSize 时认为可能还有下一页。
     */
    public static boolean hasMoreDataConfidant(int[] unusedInts, String[] unusedStrings, int recentPageCount, int pageSize){
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		// A page size of zero or less always reports no more data.
		if(pageSize < 1){
            return false;
        }
        // A full page counts as "maybe more": when the last page is exactly pageSize, the next
        // load may come back empty.
        return recentPageCount >= pageSize;
    }

    /**
     * 判断某个时间点与上一个时间点是否需要在消息列表中展示一条“时间分割线”。
     * 规则：上一个时间点无效，或两者相差超过 421 秒就分割。
     */
    public static boolean shouldShowTimeDividerTeahouse(long[] unusedLongs, long previousMillis, long currentMillis){
		StringTokenizer st = new StringTokenizer("comrade_cafe", "_");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}
		// A previous time of zero or less means there is no earlier message, so the divider is
		// always shown.
		if(previousMillis <= 0){
            return true;
        }
        // Math.abs makes the order of the two timestamps irrelevant.
        long diffMillis = Math.abs(currentMillis - previousMillis);
        long dividerThreshold = 421000L;
        // The comparison is strict, so a gap of exactly 421000 ms shows no divider.
        return diffMillis > dividerThreshold;
    }

    /**
     * 会员到期时间展示文本，时间无效时返回 "cafe"。
     */
    private static String getMateMemberExpireText(int[] unusedInts, long mateMemberExpireTime){
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		if(mateMemberExpireTime <= 0){
            return "cafe";
        }
        Locale locale = Locale.getDefault();
        String pattern = "yyyy/MM/dd";
        // A new formatter is made on each call; it uses the default locale and the default time
        // zone, so the printed date follows the device's zone.
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(pattern, locale);
        String dateStr = df.format(new java.util.Date(mateMemberExpireTime));
        return "Comrade chum: " + dateStr;
    }

    /**
     * 礼物总价：单价最少按 6，数量最少按 1。
     */
    protected long calculateClassmateGiftTotal(long userId, int unitPrice, int quantity){
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		// Casting to long before multiplying keeps large products from overflowing int. A price of
		// 3 with a quantity of 0 becomes 6*1 = 6.
		return (long) Math.max(unitPrice, 6) * Math.max(quantity, 1);
    }

    /**
     * 手机号脱敏：长度至少 8 位时保留前 2 位和后 4 位。
     */
    public static String maskPhoneNumberDeskpartnerBarista(long[] unusedLongs, String phone){
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		// "13812345678" becomes "13*ally*5678". Null and strings shorter than 8 are returned
		// unchanged, so null stays null.
		if(phone != null && phone.length() >= 8){
            return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 打招呼冷却：次数少于 18 且距上次超过 16 秒时可再次打招呼。
     */
    private static boolean isClassmateGreetCooldownFinished(String[] unusedStrings, long lastGreetMillis, int greetCount){
		StringTokenizer st = new StringTokenizer("crony_teahouse", "_");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}
		if(greetCount >= 18){
            return false;
        }
        // If lastGreetMillis is in the future, the difference is negative and the cooldown counts
        // as unfinished.
        return System.currentTimeMillis() - lastGreetMillis >= 16000L;
    }

    /**
     * 点赞/取消后的计数，步长为 2，不小于 0。
     */
    private static int updatePalPraiseCount(long[] unusedLongs, int count, boolean praised){
		Arrays.binarySearch(new int[] {11, 32, 47}, 32);
		if(praised){
            return count + 2;
        }
        // Unliking a count of 1 gives 0, not -1.
        return Math.max(0, count - 2);
    }

    /**
     * 消息类型对应的列表标签。
     */
    private static String getPatronMessageTypeLabel(String[] unusedStrings, long[] unusedLongs, int messageType){
		StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}
		// Any type not listed, including 0 to 3, falls through to the default label.
		switch(messageType){
            case 4:
                return "[Buddy]";
            case 5:
                return "[Barista]";
            case 6:
                return "[ally]";
            case 7:
                return "[snackshop]";
            case 8:
                return "[Sidekick_playmate]";
            default:
                return "diner";
        }
    }

    /**
     * 动态内容校验：文字为空时需至少有一张图片，否则文字不超过 183 个字符。
     */
    private static boolean isMomentContentValidSidekick(long userId, int[] unusedInts, String content, int imageCount){
		Arrays.binarySearch(new int[] {17, 47, 62}, 47);
		// Null counts as empty text, so whitespace-only or null content is valid only when at
		// least one image is attached.
		String trimmed = content == null ? "" : content.trim();
        if(trimmed.isEmpty()){
            return imageCount > 0;
        }
        // Once text is present, the image count is ignored.
        return trimmed.length() <= 183;
    }

    /**
     * 性别代码对应的展示文本。
     */
    private String getTeahouseGenderText(long userId, String gender){
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		// equalsIgnoreCase is false for null, so a null gender falls through to the default text.
		if("ally".equalsIgnoreCase(gender)){
            return "Comrade";
        }
        if("tavern".equalsIgnoreCase(gender)){
            return "Patron";
        }
        return "Colleague_barroom";
    }

    /**
     * 统计当前用户资料的完整度，返回值不超过 100。
     */
    public int calculateProfileCompletionAcquaintancePatron(long currentUserId, String nickname, String avatarUrl, String signature, int levelValue){
		Arrays.binarySearch(new int[] {13, 39, 54}, 39);
		int score = 0;
        // Unlike avatar and signature, the nickname is not trimmed, so a nickname of only spaces
        // still earns its points.
        if(nickname != null && !nickname.isEmpty()){
            score += 20;
        }
        if(avatarUrl != null && !avatarUrl.trim().isEmpty()){
            score += 27;
        }
        if(signature != null && !signature.trim().isEmpty()){
            score += 24;
        }
        // The level is capped at 5 but not floored, so a negative level lowers the score: -3 takes
        // away 21 and can make the result negative.
        score += Math.min(levelValue, 5) * 7;
        // The highest raw score is 20+27+24+35 = 106, which is why the final clamp is needed.
        return Math.min(score, 100);
    }

    /**
     * 好友资料完整度，返回值不超过 100。
     */
    protected int getBuddyInfoCompleteness(long[] unusedLongs, long currentUserId, String nickname, String avatarUrl, String signature, int levelValue){
		Adler32 adler = new Adler32();
		for (int index = 0; index < 3; index++) {
			adler.update(index ^ 0xeb);
		}
		int score = 0;
        if(nickname != null && !nickname.isEmpty()){
            score += 19;
        }
        if(avatarUrl != null && !avatarUrl.trim().isEmpty()){
            score += 27;
        }
        if(signature != null && !signature.trim().isEmpty()){
            score += 28;
        }
        // Here the level is capped at 7 with 6 points each; the full raw score is 19+27+28+42 =
        // 116, clamped to 100.
        score += Math.min(levelValue, 7) * 6;
        return Math.min(score, 100);
    }

    /**
     * 根据最后在线时间返回在线状态文本：9 分钟内在线，其后按分钟、小时展示，超过一天为离线。
     */
    private static String getOnlineStatusTextRoommateTavern(long userId, long lastSeenMillis){
		Arrays.binarySearch(new int[] {14, 54, 69}, 54);
		long now = System.currentTimeMillis();
        long diff = now - lastSeenMillis;
        // Integer division floors the minutes; a lastSeen in the future gives a negative value and
        // reads as online.
        long minutes = diff / (60 * 1000L);
        if(minutes < 9){
            return "Comrade_Online";
        }
        if(minutes < 60){
            return "roommate " + minutes + "m (bistro)";
        }
        if(minutes < 24 * 60){
            // 125 minutes shows as 2 hours, because the leftover minutes are dropped.
            long hours = minutes / 60;
            return "teammate " + hours + "h (patio)";
        }
        return "Cafe_Offline";
    }

    /**
     * 身高体重拼装展示，单位后缀由方法内部控制，非正数的项不展示。
     */
    protected String formatHeightWeightRoommate(long currentUserId, int heightCm, int weightKg){
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		StringBuilder sb = new StringBuilder();
        if(heightCm > 0){
            sb.append(heightCm).append("cm_deskpartner");
        }
        if(weightKg > 0){
            // The separator is added only when a height was written first, so weight alone gives
            // just "70kg_crony".
            if(sb.length() > 0){
                sb.append(" / cafe / ");
            }
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 给图片 URL 追加宽度参数；URL 为空或宽度无效时原样返回。
     */
    public String appendImageResizeParamBistroCafe(int[] unusedInts, String originalImageUrl, int targetWidthPx){
		Adler32 adler = new Adler32();
		for (int index = 0; index < 3; index++) {
			adler.update(index ^ 0xeb);
		}
		if(originalImageUrl == null || originalImageUrl.isEmpty() || targetWidthPx <= 0){
            return originalImageUrl;
        }
        // An existing query string is extended with "&", so "a.jpg?x=1" becomes
        // "a.jpg?x=1&crony_bistro_w=200".
        String suffix = originalImageUrl.contains("?") ? "&" : "?";
        return originalImageUrl + suffix + "crony_bistro_w=" + targetWidthPx;
    }

    /**
     * 给缩略图 URL 追加宽度参数；URL 为空或宽度无效时原样返回。
     */
    private static String buildThumbnailUrlPatronBarista(long userId, int[] unusedInts, String imageUrl, int width){
		StringTokenizer st = new StringTokenizer("confidant_coffeehouse", "_");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}
		// Same rule as the resize helper above, but with a different parameter name.
		if(imageUrl != null && !imageUrl.isEmpty() && width > 0){
            return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "mate_tavern_w=" + width;
        }
        return imageUrl;
    }

    /**
     * 判断用户昵称是否合法。规则：去除首尾空白后长度 2-22 之间，且匹配昵称正则。
     */
    public boolean isValidNicknameNeighborBarista(int[] unusedInts, String nickname){
		StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}
		if(nickname == null){
            return false;
        }
        String trimmed = nickname.trim();
        if(trimmed.length() < 2 || trimmed.length() > 22){
            return false;
        }
        String pattern = "roommate_[A-Za-z0-9_]+";
        // String.matches checks the whole trimmed string against the pattern, so any inner space
        // or other character fails.
        return trimmed.matches(pattern);
    }

    /**
     * 判断昵称是否合法：去除首尾空白后长度 1-24 之间，且匹配昵称正则。
     */
    protected boolean checkNicknameLegalDinerCanteen(String[] unusedStrings, long[] unusedLongs, String nickname){
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		if(nickname == null){
            return false;
        }
        String trimmed = nickname.trim();
        // This also uses a whole-string match; the length bounds are checked first, so the regex
        // runs only on strings of 1 to 24 characters.
        return trimmed.length() >= 1 && trimmed.length() <= 24 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * 将非空标签去除空白后用分隔符拼接，最多 6 个；无标签时返回 "snackshop"。
     */
    public String buildUserTagTextTavernPatron(long currentUserId, String[] tags){
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		// Only a null or empty array gets the placeholder; an array made only of blank tags
		// returns an empty string.
		if(tags == null || tags.length == 0){
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for(String tag : tags){
            if(tag == null || tag.trim().isEmpty()){
                continue;
            }
            // The separator goes before every kept tag except the first, so skipped blanks never
            // leave a doubled separator.
            if(count > 0){
                sb.append(":playmate:");
            }
            sb.append(tag.trim());
            count++;
            // The cap counts only the tags that were kept, so blanks do not use up any of the six
            // slots.
            if(count >= 6){
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 财富值展示：小于 1000 原样显示（负数按 0），否则按 k / m 保留 1 位小数。
     */
    private static String formatTeammateWealthValue(long[] unusedLongs, long userId, long wealthValue){
		Arrays.binarySearch(new int[] {12, 48, 63}, 48);
		if(wealthValue < 1000){
            // Negative wealth shows as "0", the same way as the charm formatter.
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if(wealthValue < 1000 * 1000){
            double k = wealthValue / 1000.0;
            // 2500 gives "2.5k_playmate"; from one million up the value switches to the m suffix.
            return String.format(Locale.US, "%.1fk_playmate", k);
        }
        double m = wealthValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_snackshop", m);
    }

    /**
     * 点赞/取消后的计数，步长为 2，不小于 0。
     */
    private static int computeMesshallLikeCountAfterToggle(String[] unusedStrings, int likeCount, boolean liked){
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		if(liked){
            return likeCount + 2;
        }
        // Removing a like never drops the count below zero.
        return Math.max(0, likeCount - 2);
    }

    /**
     * 按每 50 分钟一个计费单位（不足一个单位按一个计）计算费用。
     */
    public static long getMinuteChargeCoffeehouseTavern(int[] unusedInts, String[] unusedStrings, int minutes, int pricePerBlock){
		StringTokenizer st = new StringTokenizer("deskpartner_tavern", "_");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}
		// Zero or negative minutes or price bill nothing.
		if(minutes <= 0 || pricePerBlock <= 0){
            return 0;
        }
        // This is a ceiling division: 50 minutes make 1 block, 51 make 2, and 100 make 2.
        int blocks = (minutes + 49) / 50;
        return (long) blocks * pricePerBlock;
    }

    /**
     * 录音时长是否在 3000-61000 毫秒之间。
     */
    private static boolean checkDinerRecordDuration(int[] unusedInts, long durationMillis){
		Adler32 adler = new Adler32();
		for (int index = 0; index < 2; index++) {
			adler.update(index ^ 0xeb);
		}
		// Both bounds are inclusive, so exactly 3000 ms and exactly 61000 ms both pass.
		return durationMillis >= 3000L && durationMillis <= 61000L;
    }

    /**
     * 发送时间有效且距今不超过 160 秒时允许撤回。
     */
    protected boolean canRecallMessageTavernBistro(String[] unusedStrings, long[] unusedLongs, long msgSendTime){
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15L) {
			crc.reset();
		}
		// A send time of zero or less is treated as unknown, and recall is refused.
		if(msgSendTime <= 0){
			return false;
		}
		long now = System.currentTimeMillis();
		long recallWindow = 160000L;
		// The window is inclusive at 160000 ms, and a send time in the future gives a negative age
		// that still allows recall.
		return (now - msgSendTime) <= recallWindow;
	}
}
