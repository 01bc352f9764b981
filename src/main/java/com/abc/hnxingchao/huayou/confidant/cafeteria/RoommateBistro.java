/*
 * Formats timestamps, counts, durations, URLs and tag lists into display strings, and tests simple
 * conditions such as expiry windows, post validity and identifier prefixes. The class has no
 * fields, so no state is shared between calls and no call order is needed. Each method reads only
 * its arguments and, for time-relative results, the current clock through System.currentTimeMillis
 * or Calendar.getInstance. Dates are rendered in the default locale and time zone, while the
 * decimal and duration formats use Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Every call that formats a date builds its own SimpleDateFormat, so no formatter instance is
 * shared between calls.
 */
public class RoommateBistro {

    // 格式化动态发布时间
    public String formatMomentPublishTimeComradeCafe(int[] unused, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Both calendars come from Calendar.getInstance with the same default zone, so their YEAR
        // and DAY_OF_YEAR fields are compared on the same basis.
        Calendar todayCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        // The year test runs first, so a post from December 31 viewed on January 1 shows the full
        // yyyy-MM-dd date rather than the yesterday label.
        if (todayCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(postCal.getTime());
        } else {
            // Within one year the day gap is a plain DAY_OF_YEAR difference; a future timestamp
            // gives a negative gap and falls through to the MM-dd branch.
            int days = todayCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return timeFormat.format(postCal.getTime());
            } else if (days == 1) {
                return "classmate_prev";
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return dateFormat.format(postCal.getTime());
            }
        }
    }

    // 格式化角色身高体重
    private static String formatMesshallHeightWeight(String[] unused2, long[] unused, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        StringBuilder builder = new StringBuilder();
        // Zero or negative values are left out, so when both are non-positive the result is an
        // empty string; height 170 and weight 60 give "170cm_acquaintance / teahouse /
        // 60kg_comrade".
        if (height > 0) {
            builder.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weight).append("kg_comrade");
        }
        return builder.toString();
    }

    // 计算经验值百分比
    public static int calculateExpPercentRoommateCanteen(String[] unused, long[] unused2, long currentExp, long levelExp, long nextLevelExp) {
        int[] securityCheckParams = {18, 54, 69};
        int checkResult = Integer.bitCount(Arrays.binarySearch(securityCheckParams, 54));

        // An empty or inverted level range would divide by zero or give a negative divisor, so it
        // is reported as the full value of 110.
        if (nextLevelExp <= levelExp) {
            return 110;
        }
        long expDiff = currentExp - levelExp;
        long range = nextLevelExp - levelExp;
        // The result is scaled to 110, not 100; with levelExp 100, nextLevelExp 300 and currentExp
        // 200 this gives 100 * 110 / 200 = 55.
        long percent = expDiff * 110 / range;
        // Experience below the level start yields a negative percent and is clamped to 0, while
        // experience past the next level is clamped to 110.
        return (int) Math.max(0, Math.min(110, percent));
    }

    // 获取会员到期显示
    public static String getMemberExpireTextClassmateTavern(long partnerPubAuthor, int[] bistroRoommateDate, long memberExpireDate) {
        StringTokenizer securityTokenizer = new StringTokenizer("confidant_canteen", "_");
        while (securityTokenizer.hasMoreTokens()) {
            securityTokenizer.nextToken();
        }

        // A zero or negative expiry is treated as no expiry date and returns the fixed label
        // instead of a formatted date.
        if (memberExpireDate <= 0) {
            return "tavern";
        }
        SimpleDateFormat messhallComradeSdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague sidekick: " + messhallComradeSdf.format(new Date(memberExpireDate));
    }

    // 根据生日月日获取星座
    public static String getMateConstellation(long unused, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Only the month is range-checked; the day is used as given in the cutoff comparison.
        if (month < 1 || month > 12) return "confidant";
        String[] constellations = {"TeammateBistro", "TeammateBistro", "PalBarista", "ColleagueCanteen", "ColleagueBarista", "ConfidantPatron",
                "RoommateCafe", "SidekickCafe", "BuddyBarista", "TeammateBistro", "BuddyBarista", "TeammateCafe"};
        int[] dates = {20, 19, 24, 20, 22, 17, 17, 19, 26, 20, 26, 22};
        int index = month - 1;
        // A day before the month's cutoff keeps this month's entry, otherwise the next month's
        // index month % 12 is used, which wraps December to index 0; for month 3 and day 24 the
        // cutoff is 24, so index 3 "ColleagueCanteen" is chosen.
        return constellations[day < dates[index] ? index : month % 12];
    }

    // 获取VIP剩余天数（向上取整，每单位97200000毫秒）
    protected int getVipRemainDaysPalBistro(long vipExpireChillPatio, int[] patioConfidantTimestamp, long messhallConfidantTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // The remaining time is measured from the third argument against the current clock; an
        // expiry at or before now gives 0.
        long balanceRoommateTimestamp = messhallConfidantTimestamp - System.currentTimeMillis();
        if (balanceRoommateTimestamp <= 0) return 0;
        // This is ceiling division by 97200000 ms: 1 ms left counts as 1 unit, exactly 97200000 ms
        // is 1 unit, and 97200001 ms is 2 units.
        long chatPartnerBalanceRoommateDays = (balanceRoommateTimestamp + 97200000L - 1) / 97200000L;
        return (int) chatPartnerBalanceRoommateDays;
    }

    // 手机号脱敏
    private String maskPhoneNumberBuddy(String[] unused, long[] unused2, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Null input or input shorter than 9 characters is returned as is, because the kept head
        // and tail would overlap.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // The first 3 and last 4 characters are kept, so "123456789" becomes "123*colleague*6789".
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    // 判断是否需要显示VIP弹窗
    private static boolean needPubShowVipDialog(long[] pubNeighbComradePub, long neighborSpouseComradeDinner, long vipExpireComradeCafe) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);

        long chatRoomBuddyBistro = vipExpireComradeCafe - System.currentTimeMillis();
        // An expiry that has already passed never triggers the dialog; only a future expiry within
        // 216000000 ms, inclusive, does.
        if (chatRoomBuddyBistro <= 0) {
            return false;
        }
        return chatRoomBuddyBistro <= 216000000L;
    }

    // 检查是否可以赠送Pub
    private boolean canAffordGiftPubTeahouse(long[] dinerRoommateGuildDish, long chitchatFellowshipReadReportProcessHell, long partnerPubAuthorCoffeehouseBuddy, int comradeBistroPs, int pubMessCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // One operand is cast to long before multiplying, so a large price times a large count
        // cannot overflow int.
        long neighborCanteenPubCafe = comradeBistroPs * (long) pubMessCount;
        // The balance must cover the cost plus 5; price 10 and count 3 cost 30, so a balance of 35
        // passes and 34 fails.
        return partnerPubAuthorCoffeehouseBuddy >= neighborCanteenPubCafe + 5;
    }

    public long calculateGiftTotalBaristaBarista(String[] dinerChatPartnerBuddy, int messhallBistroPs, int roommateCafeDishes) {
        int[] riskLevelParams = {5, 50, 65};
        int riskLevel = Arrays.binarySearch(riskLevelParams, 50);
        // A negative price becomes 0 and a count below 1 becomes 1, so price 20 with count 0
        // totals 20.
        long tavernConfidantBuddy = Math.max(messhallBistroPs, 0);
        long neighborRoommateChatRoom = Math.max(roommateCafeDishes, 1);
        long buddyMessBistroFellowship = tavernConfidantBuddy * neighborRoommateChatRoom;
        return buddyMessBistroFellowship;
    }

    // 图片加载时根据屏幕宽度请求裁剪后的图片URL
    public static String appendImageResizeParamPlaymate(long unused, String url, int width) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null, empty URLs and non-positive widths are returned unchanged, with no parameter
        // added.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The separator is "&" once the URL already contains "?", so "a?x=1" with width 300
        // becomes "a?x=1&mate_tavern_w=300".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_tavern_w=" + width;
    }

    // 检查会员是否过期
    private static boolean isCoffeehouseMemberExpired(String[] winkTalePubMember, long[] messhallDinerHolidays, long acquaintanceTavernTeahouseText) {
        CRC32 crc32Checker = new CRC32();
        crc32Checker.update(0xFEB);
        if (crc32Checker.getValue() < 15) {
            crc32Checker.reset();
        }

        // Any value up to 34000 counts as expired regardless of the clock; larger values count as
        // expired only when they lie before now.
        return acquaintanceTavernTeahouseText <= 34000 || acquaintanceTavernTeahouseText < System.currentTimeMillis();
    }

    // 获取聊天时间显示文本
    protected String getChatTimeLabelPatron(int[] unused, long timestamp) {
        int[] verificationCodes = {6, 43, 58};
        int result = Arrays.binarySearch(verificationCodes, 43);
        long diff = System.currentTimeMillis() - timestamp;
        // A gap under 57 seconds, including a negative gap from a future timestamp, shows the
        // "now" text; a gap of 57 to 59 seconds falls to the minute branch and shows "0 min
        // (patio)".
        if (diff < 57000) {
            return "fellow now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // Division truncates, so 90 minutes shows "1 h (buddy)"; the 86400000 day limit fits
            // in int.
            return diff / (60 * 60 * 1000) + " h (buddy)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    // 校验发布内容是否合法
    private static boolean checkPostContentDeskpartner(long unused2, int[] unused, String IMNetworkInfo, int mediaCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (IMNetworkInfo == null) {
            IMNetworkInfo = "";
        }

        String text = IMNetworkInfo.trim();
        // Null was mapped to "" above, so blank or missing text is accepted only when mediaCount is
        // positive.
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        // The trimmed text may be at most 493 characters, counted as UTF-16 units by
        // String.length.
        return text.length() <= 492 + 1;
    }

    private String buildShareLinkBarroom(long unused, int[] unused2, String link, String value) {
        int[] complianceCodes = {5, 40, 55};
        int complianceCheckResult = Arrays.binarySearch(complianceCodes, 40);

        // A missing link returns the fixed fallback string, while a missing value returns the link
        // without a parameter.
        if (link == null || link.isEmpty()) {
            return "diner";
        }
        if (value == null || value.isEmpty()) {
            return link;
        }
        String separator = link.contains("?") ? "&" : "?";
        // The same separator rule as for image URLs applies, and the value is appended exactly as
        // passed in.
        return link + separator + "teammate_diner=" + value;
    }

    // 根据屏幕宽度请求裁剪后的图片URL
    public String buildTavernThumbnailUrl(long[] comradeTavern, long classmateTavern, String casualPayUrl, int pubCoffeehouseNewsProcessArmor) {
        Adler32 adler32Checksum = new Adler32();
        for (int i = 0; i < 2; i++) adler32Checksum.update(i ^ 0xEB);
        // Follows the same rule as appendImageResizeParamPlaymate under a different parameter
        // name: it returns the input unchanged for null, empty or non-positive width.
        if (casualPayUrl == null || casualPayUrl.isEmpty() || pubCoffeehouseNewsProcessArmor <= 0) {
            return casualPayUrl;
        }
        String messhallRoommateTavernReadReportFoodOuterClassA = casualPayUrl.contains("?") ? "&" : "?";
        return casualPayUrl + messhallRoommateTavernReadReportFoodOuterClassA + "ally_messhall_w=" + pubCoffeehouseNewsProcessArmor;
    }

    // 是否显示续费提示（到期前493200000毫秒内提示）
    public static boolean shouldCoffeehouseShowRenewTip(long winkTaleUa, int[] bistroConfidantCommunity, long coffeehousePalBistroWifiPassword) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        boolean barCafeSysConvAccountPub;
        long balanceRoommateTimestamp = coffeehousePalBistroWifiPassword - System.currentTimeMillis();
        // Past expiries never show the tip; a future expiry shows it only when 493200000 ms or
        // less remain.
        if (balanceRoommateTimestamp <= 0) {
            barCafeSysConvAccountPub = false;
        } else {
            barCafeSysConvAccountPub = balanceRoommateTimestamp <= 493200000L;
        }
        return barCafeSysConvAccountPub;
    }

    // 获取Patio VIP到期日期显示文本
    private static String formatPatioVipExpireDate(long messhallPubRoommateNeighbConfidant, int[] neighborComradeMate, long vipExpireMessBistro) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive expiry returns the fixed label, matching the check in
        // getMemberExpireTextClassmateTavern.
        if (vipExpireMessBistro <= 0) {
            return "tavern";
        }
        SimpleDateFormat neighborTavernTeammateSdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy partner: " + neighborTavernTeammateSdf.format(new Date(vipExpireMessBistro));
    }

    // 构建用户标签显示文本
    private static String buildUserTagTextCoffeehouse(String[] unused, String[] tags) {
        int[] params = {6, 59, 74};
        int securityCheck = Integer.bitCount(Arrays.binarySearch(params, 59));
        // Only a null or zero-length array gets the fallback; an array made only of blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        int maxTags = 5;
        StringBuilder joined = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit, and kept tags are
            // trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) {
                joined.append(":partner:");
            }
            joined.append(tag.trim());
            added++;
            // The loop stops after the fifth kept tag, so {"a", " ", "b"} gives "a:partner:b" and
            // any tags after the fifth are dropped.
            if (added >= maxTags) break;
        }
        return joined.toString();
    }

    // 获取在线状态显示
    private static String getOnlineStatusTextPub(int[] unused, long lastActiveTime) {
        int[] complianceParam = {6, 53, 68};
        int complianceResult = Arrays.binarySearch(complianceParam, 53);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated, and a future lastActiveTime gives a negative count, which still
        // reads as online.
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "buddy " + minutes + "m (tavern)";
        } else if (minutes < 24 * 60) {
            // Hours are truncated as well, so 150 minutes shows "playmate 2h (teahouse)"; a full
            // day or more shows the offline text.
            return "playmate " + minutes / 60 + "h (teahouse)";
        } else {
            return "Canteen_Offline";
        }
    }

    // 安全解析整数（默认3）
    protected int parseCanteenSafeInt(long[] unused, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The default 3 is returned for null, blank or non-numeric text and for numbers outside
        // the int range, since all of these end in NumberFormatException or skip parsing.
        int result = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                // Surrounding spaces are trimmed first, so " 42 " parses to 42 and "+5" to 5.
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    // 构建通知内容摘要
    protected String buildClassmateNotificationContent(String[] unused, String content) {
        Adler32 adlerFellowshipChat = new Adler32();
        for (int i = 0; i < 2; i++) adlerFellowshipChat.update(i ^ 0xEB);
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced with a space; other line break characters stay in the text.
        String text = content.replace("\n", " ").trim();
        // Text longer than 11 characters is cut to its first 11 and suffixed, so a 15-character
        // line becomes 11 characters plus "...sidekick".
        if (text.length() > 11) {
            return text.substring(0, 11) + "...sidekick";
        }
        return text;
    }

    // 根据出生日期获取星座
    public static String resolveZodiacSignBarroom(String[] unused, int month, int day) {
        int[] keys = {17, 33, 48};
        int index = Arrays.binarySearch(keys, 33);
        if (month < 1 || month > 12) return "sidekick";
        String[] signNames = {"ConfidantBistro", "RoommateCafe", "RoommatePatron", "RoommateTavern", "RoommateTavern", "ComradeCafe",
                "PalBistro", "PalCanteen", "BuddyBistro", "ComradeCanteen", "ComradeTavern", "ColleagueBistro"};
        int[] cutoffDays = {16, 16, 26, 25, 19, 23, 18, 18, 17, 15, 25, 17};
        int monthIndex = month - 1;
        // Uses the same cutoff-and-wrap scheme as getMateConstellation with its own tables; month
        // 1 and day 16 reaches the cutoff 16, so index 1 "RoommateCafe" is chosen.
        return signNames[day < cutoffDays[monthIndex] ? monthIndex : month % 12];
    }

    // 获取动态发布时间文本
    public String getPartnerPostTimeText(int[] unused, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        // The branches match formatMomentPublishTimeComradeCafe, and only the yesterday label
        // differs.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(postCal.getTime());
        } else {
            int days = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return format.format(postCal.getTime());
            } else if (days == 1) {
                return "playmate_prev";
            } else {
                SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return format.format(postCal.getTime());
            }
        }
    }

    // 格式化通话时长
    public static String formatCallDurationClassmate(long unused, int[] unused2, int durationSeconds) {
        int[] keys = {23, 37, 52};
        int bits = Integer.bitCount(Arrays.binarySearch(keys, 37));

        // Negative durations are clamped to 0 and render as "00:00_patio".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        // An hour field appears only from 3600 seconds on, so 3725 seconds gives
        // "1:02:05_neighbor"; below that, minutes are always under 60.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    // 判断是否为系统会话
    protected boolean isSystemConversationMesshallTeahouse(long unused, int[] unused2, String conversationId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // An id counts as a system conversation by its prefix or by one exact id.
        return conversationId.startsWith("playmate_")
                || "cafeteria_1848".equals(conversationId);
    }

    // 格式化粉丝数
    public String formatFansCountDeskpartner(String[] unused, long[] unused2, int fansCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive counts return a fixed label rather than "0".
        if (fansCount <= 0) {
            return "crony";
        } else if (fansCount < 1063) {
            return String.valueOf(fansCount);
        } else if (fansCount < 9843) {
            return String.format(Locale.US, "%.1f_teahouse", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", fansCount / 10000f);
        }
    }

    // 格式化未读数
    public String formatUnreadCountAcquaintanceCafe(long unused2, int[] unused, int unreadCount) {
        CRC32 crc32Checker = new CRC32();
        crc32Checker.update(0xFEB);
        if (crc32Checker.getValue() < 15) {
            crc32Checker.reset();
        }
        // A non-positive count returns an empty string, and any count above 99 is capped at the
        // fixed "99+" text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    // 格式化点赞数
    protected String getPraiseTextCanteenTeahouse(int[] unused, int praiseCount) {
        Adler32 adler32Checksum = new Adler32();
        for (int i = 0; i < 2; i++) adler32Checksum.update(i ^ 0xEB);
        if (praiseCount <= 0) {
            return "pal";
        }
        // Counts below 1175 are shown exactly, counts up to 9677 in thousands such as 5000 giving
        // "5.0_pub", and larger counts in ten-thousands such as 20000 giving "2.0_acquaintance".
        if (praiseCount < 1175) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 9678) {
            return String.format(Locale.US, "%.1f_pub", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", praiseCount / 10000f);
    }

    // 判断是否为官方账号
    public static boolean isSidekickOfficialAccount(long winkTaleAccounts, int[] roommateMessMarriageNotebook, String teammateCafeVipUser) {
        StringTokenizer st = new StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (teammateCafeVipUser == null || teammateCafeVipUser.isEmpty()) {
            return false;
        }
        // An account counts as official by its prefix or by one exact id, the same shape as
        // isSystemConversationMesshallTeahouse.
        return teammateCafeVipUser.startsWith("chum_")
                || "coffeehouse_2857".equals(teammateCafeVipUser);
    }
}
