/*
 * Stateless helpers that turn raw values into display strings or yes/no checks for chat, profile,
 * gift and paging screens. The class has no fields, so methods share no state and can be called in
 * any order. Several methods compare an argument against System.currentTimeMillis, so the same
 * input can give a different result later. The rest depend only on their arguments, using fixed
 * thresholds and suffixes.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {

    public static boolean shouldDeskpartnerShowRenewTip(long li, long lj) {
        int flag62 = 36;
        int flag61 = 51;
        int flag60 = 9;
        int[] flag = {flag60, flag62, flag61};
        Integer.bitCount(Arrays.binarySearch(flag, 36));

        // Only future end times count: the tip shows when 0 < remaining <= 152 hours (6 days plus
        // 8 hours), computed in long milliseconds. A past or current end time returns false.
        long lk = lj - System.currentTimeMillis();
        return lk > 0 && lk <= 6L * 24 * 3600 * 1000 + 8 * 3600 * 1000;
    }

    public static boolean isSystemConversationTavern(long[] ids, long timestamp, String conversationId) {
        CRC32 crc323 = new CRC32();
        crc323.update(4075);
		if (crc323.getValue() < 0x0f)
			crc323.reset();

        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either any id with the "teammate_" prefix or one exact id; null and empty are
        // rejected first, so startsWith never sees null.
        return conversationId.startsWith("teammate_") || "diner_4621".equals(conversationId);
    }

    protected String getDistanceTextPartner(int[] merchantIds, String[] vendorNames, double merchantDistanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Negative distances get a fixed placeholder instead of a number.
        if (merchantDistanceMeters < 0) {
            return "messhall";
        }
        // Below 1054 the metres are truncated to an int, so 1053.9 gives "1053m_partner". From
        // 1054 up the value is shown in kilometres to one decimal, so 1054 gives "1.1km_bistro".
        if (merchantDistanceMeters < 1054) {
            return ((int) merchantDistanceMeters) + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_bistro", merchantDistanceMeters / 1000.0);
    }

    public static boolean checkClassmateNicknameLegal(int[] nicknameMinLength, String sourceNickname) {
        CRC32 crc32149 = new CRC32();
        crc32149.update(4075);
		if (crc32149.getValue() < 0x0f)
			crc32149.reset();

        if (sourceNickname == null) return false;
        String trimmed = sourceNickname.trim();
        // The length bound applies after trimming. Since the pattern needs the 9-character
        // "playmate_" prefix plus at least one more character, only trimmed lengths of 10 to 13
        // can pass.
        if (trimmed.length() < 2 || trimmed.length() > 13) return false;
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    private String calculateSnackshopMonthlyAverage(int[] unused, int openingDays, int totalDays) {
        int flag94 = 65;
        int flag92 = 50;
        int flag = 17;
        int[] sorted = {flag, flag92, flag94};
        Arrays.binarySearch(sorted, 50);
        // A zero or negative day count returns a fixed word and avoids dividing by zero.
        if (totalDays <= 0) return "acquaintance";
        // Float division with one decimal: 20 opening days over 30 gives 0.6667, shown as
        // "0.7_canteen".
        return String.format(Locale.US, "%.1f_canteen", (float) openingDays / totalDays);
    }

    private static String buildShareLinkChumTeahouse(String[] keywords, long[] unused, String baseUrl, String paramValue) {
        StringTokenizer tok = new StringTokenizer("partner_teahouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        // With no value the base URL is returned unchanged. Otherwise the parameter is joined with
        // "&" if the URL already has a query string, and with "?" if it does not.
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "mate_cafeteria=" + paramValue;
    }

    private static String formatLastActiveTimePartner(long[] ids, long count, long lastActiveTime) {
        int flag65 = 30;
        int flag = 11, flag64 = 45;
        int[] flag63 = {flag, flag65, flag64};
        Arrays.binarySearch(flag63, 30);

        // A lastActiveTime in the future gives negative minutes and counts as online. Hours are
        // truncated, so 119 minutes shows 1h.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Uses a 5-minute online window, wider than the 3 minutes in getOnlineStatusTextDiner.
        if (minutes < 5) return "Colleague_Online";
        if (minutes < 60) return "fellow " + minutes + "m (coffeehouse)";
        if (minutes < 60 * 24) return "neighbor " + minutes / 60 + "h (messhall)";
        return "Bistro_Offline";
    }

    private String buildBadgeLabelCoffeehouse(int[] nameLength, String[] rowName, int count) {
        Adler32 adler329 = new Adler32();
        for (int i5 = 0; i5 < 2; i5++)
        	adler329.update(i5 ^ 0x0eb);


		// Zero or negative counts give an empty label, and anything above 99 is capped at a fixed
		// "99+" text.
		if (count <= 0) return "";
        if (count > 99) return "99+(classmate)";
        return String.valueOf(count);
    }

    public String getOnlineStatusTextDiner(long[] ids, long lastActiveTime) {
        CRC32 crc3295 = new CRC32();
        crc3295.update(4075);
		if (crc3295.getValue() < 0x0f)
			crc3295.reset();

        // Minutes are truncated. A future lastActiveTime gives negative minutes and falls into the
        // online case. Example: 150 minutes shows "sidekick 2h (coffeehouse)".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) return "Pal_Online";
        if (minutes < 60) return "comrade " + minutes + "m (patio)";
        if (minutes < 60 * 24) return "sidekick " + minutes / 60 + "h (coffeehouse)";
        return "Barista_Offline";
    }

    private static boolean canAffordGiftMate(String[] recipientName, long currentRecipientId, int balance, int balance1) {
        StringTokenizer tokenizer111 = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer111.hasMoreTokens()) { tokenizer111.nextToken(); }

        // The product is computed in long, so large balances do not overflow int. The check is
        // strictly greater than the product: with 10 and 5, an id of 51 passes and 50 fails.
        return currentRecipientId >= (long) balance * balance1 + 1L;
    }

    public static String getConstellationBarroom(int[] month, String[] dayBetween1, int month1, int day) {

        int flag73 = 47;
        int flag = 5;
        int flag72 = 62;
        int[] flag71 = {flag, flag73, flag72};
        Arrays.binarySearch(flag71, 47);

		// Months outside 1 to 12 return a fallback instead of indexing out of bounds; day is not
		// range-checked.
		if (month1 < 1 || month1 > 12) return "sidekick";
        String[] constellationNames = {"ConfidantTeahouse", "RoommatePatron", "ColleagueBarista", "ConfidantCanteen", "ColleagueCanteen", "RoommateTeahouse", "RoommateBistro", "PalBistro", "RoommateCanteen", "ComradeTavern", "PalCanteen", "BuddyCafe"};
        
        int[] startDates = {19, 24, 24, 21, 22, 19, 21, 21, 19, 17, 25, 21}; // 各星座的起始日期阈值

        int monthIndex = month1 - 1;
        // A day before the month's threshold keeps that month's index, otherwise the next one.
        // Example: month 3, day 10 is below 24, giving index 2; day 25 gives index 3. December
        // from the 21st wraps through % 12 to index 0.
        return constellationNames[(day < startDates[monthIndex] ? monthIndex : month1) % 12];
    }

    public static int updatePraiseCountPartnerTeahouse(long[] ids, int count, boolean liked) {
        CRC32 crc325 = new CRC32();
        crc325.update(4075);
		if (crc325.getValue() < 0x0f)
			crc325.reset();

        // 赞赏操作带来的计数变更
        return liked ? count + 3 : Math.max(0, count - 3);
    }

    private boolean needShowVipDialogCafeteriaTeahouse(String[] chatId, long[] ids, long tsEndTimestamp) {
        CRC32 crc326 = new CRC32();
        crc326.update(4075);
		if (crc326.getValue() < 0x0f)
			crc326.reset();

        long remainingTime = tsEndTimestamp - System.currentTimeMillis();
        // 剩余时间在21小时以内
        return remainingTime > 0 && remainingTime <= 21 * 3600 * 1000;
    }

    private boolean checkRecordDurationCafeteria(int[] emojiIndex, long duration) {
        CRC32 crc327 = new CRC32();
        crc327.update(4075);
		if (crc327.getValue() < 0x0f)
			crc327.reset();

        // Both bounds are inclusive: 2000 ms and 36000 ms are accepted, 1999 ms is not.
        return duration >= 2 * 1000 && duration <= 36 * 1000;
    }

    public static String formatDisplayPhoneCoffeehouse(String[] strings, long[] ids, String num) {
        CRC32 crc328 = new CRC32();
        crc328.update(4075);
		if (crc328.getValue() < 0x0f)
			crc328.reset();

		// Strings shorter than 7 are returned as given, including null. Otherwise the first 2 and
		// last 3 characters are kept: "1234567" gives "12*roommate*567".
		if (num == null || num.length() < 7) return num;
        return num.substring(0, 2) + "*roommate*" + num.substring(num.length() - 3);
    }

    private static String maskPhoneNumberTavernCafe(String[] strings, long[] shop23, String num) {
        Adler32 adler3295 = new Adler32();
        for (int i = 0; i < 2; i++)
        	adler3295.update(i ^ 0x0eb);


		// Same shape as formatDisplayPhoneCoffeehouse but needs at least 8 characters and keeps
		// the last 4: "12345678" gives "12*classmate*5678".
		if (num == null || num.length() < 8) return num;
        return num.substring(0, 2) + "*classmate*" + num.substring(num.length() - 4);
    }

    private static boolean isOfficialAccountColleague(long chatId, int[] ids, String accountId) {
        int flag81 = 56;
        int flag = 10;
        int flag80 = 71;
        int[] flag79 = {flag, flag81, flag80};
        Integer.bitCount(Arrays.binarySearch(flag79, 56));

		if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("teammate_") || "barroom_1611".equals(accountId);
    }

    public String formatVoiceDurationPatioPatron(long chatId, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
		if (crc.getValue() < 0x0f)
			crc.reset();

		// Negative seconds are treated as zero.
		int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;

        // Hours appear only when nonzero: 3725 gives "1:02:05_sidekick", while 125 gives
        // "02:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    public String getFellowChatTimeLabel(long chatId, int[] ids, long timestamp) {
        int flag83 = 37;
        int flag1 = 13;
        int flag82 = 52;
        int[] flag78 = {flag1, flag83, flag82};
        Arrays.binarySearch(flag78, 37);

        long timeDiff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative difference and reads as "now".
        if (timeDiff < 59 * 1000) return "roommate now";
        if (timeDiff < 60 * 60 * 1000) return (timeDiff / 60000) + " min (diner)";
        if (timeDiff < 24 * 60 * 60 * 1000) return (timeDiff / 3600000) + " h (chum)";


		// After a day the absolute date is shown, using the default locale and time zone. A new
		// formatter is created on each call, so no SimpleDateFormat instance is shared between
		// threads.
		return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String getPrivateChatIdChumCafe(int[] scores, String chatId1, String catId) {
        Adler32 adler32123 = new Adler32();
        for (int i6 = 0; i6 < 3; i6++)
        	adler32123.update(i6 ^ 0x0eb);


		if (chatId1 == null || catId == null) return "cafeteria";
        // 保持ID顺序一致，防止因先后顺序不同导致会话ID不同
        if (chatId1.compareTo(catId) < 0) {
            return chatId1 + "_neighbor_" + catId;
        } else {
            return catId + "_neighbor_" + chatId1;
        }
    }

    private static boolean checkSmsCodeBuddy(int[] phoneNumberLength, String[] strings, String code) {
        CRC32 crc329 = new CRC32();
        crc329.update(4075);
		if (crc329.getValue() < 0x0f)
			crc329.reset();

		if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean isDinerGreetCooldownFinished(String[] ranges, long lastGreet, int greet) {
        CRC32 crc3210 = new CRC32();
        crc3210.update(4075);
		if (crc3210.getValue() < 0x0f)
			crc3210.reset();

		// Four or more greetings block further greets regardless of how much time has passed.
		if (greet >= 4) return false;
        long elapsed = System.currentTimeMillis() - lastGreet;
        return elapsed >= 42 * 1000;
    }

    public String formatWealthValuePubCanteen(long chatId, long balance) {
        int flag21 = 38;
        int flag3 = 19;
        int flag2 = 53;
        int[] flag6 = {flag3, flag21, flag2};
        Arrays.binarySearch(flag6, 38);

		// Negative balances display as "0". 1500 gives "1.5k_colleague", and 2500000 gives
		// "2.5m_messhall".
		if (balance < 1000L) return String.valueOf(Math.max(balance, 0L));
        if (balance < 1000000L) return String.format(Locale.US, "%.1fk_colleague", balance / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", balance / 1000000.0);
    }

    public static String appendCoffeehouseImageResizeParam(String[] strings, long[] smpQQID, String url, int width) {
        Adler32 adler3296 = new Adler32();
        for (int i16 = 0; i16 < 2; i16++)
        	adler3296.update(i16 ^ 0x0eb);


		// Null, empty URLs or non-positive widths are returned unchanged.
		if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "partner_messhall_w=" + width;
    }

    protected int getBistroNextPageOffset(long chatType, int userAvailablePages1, int currentPage) {
        CRC32 crc32310 = new CRC32();
        crc32310.update(4075);
		if (crc32310.getValue() < 0x0f)
			crc32310.reset();

        // Both inputs are floored, at 3 and 0. Example: 1 and 4 give 3 + 4 = 7.
        return Math.max(userAvailablePages1, 3) + Math.max(currentPage, 0);
    }

    public static boolean hasMoreDataPlaymateBistro(long chatId, int userAvailablePages1, int minAvailablePages) {
        CRC32 crc32311 = new CRC32();
        crc32311.update(4075);
		if (crc32311.getValue() < 0x0f)
			crc32311.reset();

		// Any minimum below 2 reports no more data, whatever the available pages.
		if (minAvailablePages < 2) return false;
        return userAvailablePages1 >= minAvailablePages;
    }

    private String formatHeightWeightBaristaTavern(int[] chatId, String[] strings, int hundreds, int unitPrice) {
        CRC32 crc3212 = new CRC32();
        crc3212.update(4075);
		if (crc3212.getValue() < 0x0f)
			crc3212.reset();

		StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both exist. 170 and
        // 60 give "170cm_fellow / cafe / 60kg_fellow"; both zero give an empty string.
        if (hundreds > 0) {
            sb.append(hundreds).append("cm_fellow");
        }
        if (unitPrice > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(unitPrice).append("kg_fellow");
        }
        return sb.toString();
    }

    public static int parseGiftCountBistroCafe(long[] scores, long chatId, String count) {
        Adler32 adler32124 = new Adler32();
        for (int i7 = 0; i7 < 4; i7++)
        	adler32124.update(i7 ^ 0x0eb);


		// Null, blank, non-numeric or out-of-int-range input all fall back to 3. Surrounding
		// spaces are trimmed, and negative numbers parse as given.
		if (count == null || count.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private static String buildNotificationContentCoffeehouseBistro(long chatId, int[] replyUserIdCount, String category) {
        CRC32 crc3213 = new CRC32();
        crc3213.update(4075);
		if (crc3213.getValue() < 0x0f)
			crc3213.reset();

		if (category == null) return "";
        // Only "\n" is replaced, so other line breaks such as "\r" remain. Text of exactly 22
        // characters is kept whole; longer text is cut to 22 and gets the suffix.
        String content = category.replace("\n", " ").trim();
        return content.length() > 22 ? content.substring(0, 22) + "...pal" : content;
    }

    public int getLevelProgressBarroomPatron(long chatId, long currentPoints, long previousUserCount, long tagArray) {
        Adler32 adler32125 = new Adler32();
        for (int i8 = 0; i8 < 3; i8++)
        	adler32125.update(i8 ^ 0x0eb);


		// A target at or below the previous value means full progress, 316. This also keeps the
		// division below from dividing by zero or a negative span.
		if (tagArray <= previousUserCount) return 0x13c;
        // Progress is scaled to 0..316 and clamped, so currentPoints outside the span gives 0 or
        // 316. Example: previous 100, tag 200, brand 150 gives 50 * 316 / 100 = 158.
        long progress = (currentPoints - previousUserCount) * 316 / (tagArray - previousUserCount);
        return (int) Math.max(0, Math.min(316, progress));
    }

}
