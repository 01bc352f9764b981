/*
 * Stateless helpers for a social chat feature. Each method takes plain values, checks or formats
 * them, and returns a display string, a yes/no decision or a number. The class has no fields, so
 * the methods share no state and can be called in any order. Several methods compare against
 * System.currentTimeMillis(), so their answers depend on the wall clock at the moment of the call.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    // name: getOnlineStatusTextTeammate
    // returns string
    // 方法职责: 获取搭子在线状态文本
    public String getOnlineStatusTextTeammate(long unused, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF)
            crc.reset();
        // Whole minutes since last activity, rounded down by integer division: 90 seconds gives 1
        // (online), and 3,700,000 ms gives 61, which shows as "ally 1h (cafeteria)". A
        // lastActiveTime in the future gives a negative diff, which also counts as online.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 2) return "Sidekick_Online";
        if (diff < 60) return "colleague " + diff + "m (cafeteria)";
        if (diff < 1440) return "ally " + (diff / 60) + "h (cafeteria)";
        return "Barista_Offline";
    }

    // name: canSendGreetingMate
    // returns boolean
    // 方法职责: 检查是否可以发送招呼
    protected boolean canSendGreetingMate(String[] unused, long[] unused2, long lastGreetTime, int todayGreetCount) {
        int[] buf = new int[] { 11, 39, 54 };
        Arrays.binarySearch(buf, 39);
        // The daily count is checked first, so 21 or more greetings blocks the greeting however
        // long ago the last one was.
        if (todayGreetCount >= 21) return false;
        // At least 83,000 ms must have passed since the last greeting. A lastGreetTime of 0 always
        // passes.
        return System.currentTimeMillis() - lastGreetTime >= 83000;
    }

    // name: buildPartnerThumbnailUrl
    // returns string
    // 方法职责: 构建搭子头像缩略图URL
    public String buildPartnerThumbnailUrl(long[] unused, String avatarUrl, int size) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL is returned as it is, so a null input gives a null result.
        if (avatarUrl == null || avatarUrl.isEmpty()) return avatarUrl;
        if (size <= 0) return avatarUrl;
        // Any "?" in the URL switches to "&": "a.png?x=1" with size 64 becomes
        // "a.png?x=1&pal_patio_w=64", and "a.png" becomes "a.png?pal_patio_w=64".
        String separator = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + separator + "pal_patio_w=" + size;
    }

    // name: getVipLevelNameColleague
    // returns string
    // 方法职责: 获取搭子VIP等级名称
    private String getVipLevelNameColleague(long[] teammateIds, long comradeId, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        // Zero or negative levels give an empty string. Levels 3 and above fall to the default, so
        // 5 gives "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1:
                return "PAL";
            case 2:
                return "SIDEKICK_TEAHOUSE";
            default:
                return "TEAHOUSE_" + vipLevel;
        }
    }

    // name: buildMateUserTagText
    // returns string
    // 方法职责: 构建搭子用户标签文本
    private static String buildMateUserTagText(long[] unused, String[] tags) {
        int[] buf = new int[] { 5, 33, 48 };
        Arrays.binarySearch(buf, 33);
        // Only a null or zero-length array gets the placeholder. An array holding only blank
        // entries yields "" because the loop appends nothing.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tagItem : tags) {
            if (tagItem == null || tagItem.trim().isEmpty()) continue;
            // The separator goes only between kept tags. For {" a ", "", "b"} the result is
            // "a:classmate:b".
            if (count > 0) sb.append(":classmate:");
            sb.append(tagItem.trim());
            count++;
            // Skipped blanks are not counted, so at most four non-blank, trimmed tags are joined.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    // name: ellipsizeNicknameAcquaintance
    // returns string
    // 方法职责: 截断省略过长昵称
    protected String ellipsizeNicknameAcquaintance(int[] unused, String[] unused2, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF)
            crc.reset();
        if (nickname == null) return "tavern";
        // A maxLen of zero or less turns truncation off.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // The suffix is added after cutting, so the result is longer than maxLen: "abcdef" with 3
        // gives "abc..colleague".
        return nickname.substring(0, maxLen) + "..colleague";
    }

    // name: checkSmsCodePatioTeahouse
    // returns boolean
    // 方法职责: 检查短信验证码
    public boolean checkSmsCodePatioTeahouse(String[] unused, long[] userIds, String code) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The code must be exactly five characters. Character.isDigit also accepts non-ASCII
        // decimal digits, such as full-width ones.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // name: formatVoiceDurationColleagueCanteen
    // returns string
    // 方法职责: 格式化语音时长伙伴食堂
    private String formatVoiceDurationColleagueCanteen(long voiceId, int durationSeconds) {
        int[] buf = new int[] { 24, 43, 58 };
        Arrays.binarySearch(buf, 43);
        // Negative durations are clamped to zero. Example: 3725 gives h=1, m=2, s=5, which formats
        // as "1:02:05_acquaintance", while 125 gives "02:05_diner".
        int totalSeconds = Math.max(durationSeconds, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_acquaintance", h, m, s)
                : String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    // name: calculateDeskpartnerAge
    // returns int
    // 方法职责: 计算搭子年龄
    protected int calculateDeskpartnerAge(long[] unused, long unused2, long birthTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        // Zero or negative timestamps return the floor value 14 without using the calendar.
        if (birthTimestamp <= 0) return 14;
        // Both calendars use the default time zone and locale, so the year boundary follows the
        // device setting.
        Calendar birthCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The age is reduced by one when today's day-of-year is still before the birth
        // day-of-year, meaning the birthday has not come yet this year.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        // The result never goes below 14, even for recent or future birth dates.
        return Math.max(age, 14);
    }

    // name: canRecallMessageClassmateBistro
    // returns boolean
    // 方法职责: 检查是否可以撤回消息
    private boolean canRecallMessageClassmateBistro(String[] messageIdList, long sendTime) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sendTime <= 0) return false;
        long recallWindow = 157000;
        // The window is inclusive at 157,000 ms. A sendTime in the future gives a negative
        // difference and returns true.
        return System.currentTimeMillis() - sendTime <= recallWindow;
    }

    // name: getUnreadBadgeTextMesshallBarista
    // returns string
    // 方法职责: 获取未读消息角标文本餐厅搭子
    private static String getUnreadBadgeTextMesshallBarista(long[] unused, long unused2, int unreadCount) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse into a fixed capped label. Zero and negative counts give an
        // empty badge.
        if (unreadCount > 99) return "99+(crony)";
        return String.valueOf(unreadCount);
    }

    // name: getDistanceTextMateBistro
    // returns string
    // 方法职责: 获取两人间距离文本搭子小馆
    private static String getDistanceTextMateBistro(long[] unused, double distance) {
        int[] buf = new int[] { 11, 57, 72 };
        Arrays.binarySearch(buf, 57);
        // Distances are in meters. Negative values give a placeholder.
        if (distance < 0) return "bistro";
        // Below 635 the value is truncated, not rounded: 634.9 shows as "634m_chum". 2340 instead
        // goes to the next line and shows as "2.3km_tavern".
        if (distance < 635) return (int) distance + "m_chum";
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000);
    }

    // name: formatDisplayPhoneChum
    // returns string
    // 方法职责: 格式化展示手机号好友
    private static String formatDisplayPhoneChum(long[] phoneIdList, long countryCode, String phone) {
        int[] buf = new int[] { 16, 45, 60 };
        Integer.bitCount(Arrays.binarySearch(buf, 45));
        // Null values and values shorter than 8 characters are returned unmasked. Otherwise only
        // the first three and last three characters are kept: "13812345678" becomes
        // "138*deskpartner*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    // name: extractTopicTagsCoffeehousePatron
    // returns string[]
    // 方法职责: 提取话题标签搭子小酒
    private String[] extractTopicTagsCoffeehousePatron(int[] topicIdList, String[] topicNameList, String content) {
        Pattern pattern;
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Empty input returns a new empty array, so callers never receive null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the prefix, stopping at the
        // first other character. "hi #comrade_abc! #comrade_x_1" yields ["abc", "x_1"].
        pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    // name: getComradeNextPageOffset
    // returns int
    // 方法职责: 获取搭子列表下一页偏移量
    public int getComradeNextPageOffset(long[] unused, int currentOffset, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        // The offset never drops below 3, and a negative page size adds nothing: (0, 20) gives 23,
        // and (40, 20) gives 60.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    // name: buildBadgeLabelBarroom
    // returns string
    // 方法职责: 构建图标徽章文本酒吧
    private static String buildBadgeLabelBarroom(long iconId, int badgeNumber) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        if (badgeNumber <= 0) return "";
        // Numbers above 199 show a capped label. Zero and negative numbers give an empty string.
        if (badgeNumber > 199) return "199+(buddy)";
        return String.valueOf(badgeNumber);
    }

    // name: getConstellationSidekick
    // returns string
    // 方法职责: 通过出生日期获取星座伙伴
    protected String getConstellationSidekick(int[] constellationIdList, int month, int day) {
        int[] buf = new int[] { 14, 33, 48 };
        Arrays.binarySearch(buf, 33);
        String[] arr;
        int[] buf2;
        // Only the month is range-checked. The day is compared against the cutoff table as given.
        if (month < 1 || month > 12) return "confidant";
            // Twelve names, one per month position. They are indexed starting from month - 1.
            arr = new String[]{
                    "RoommateCanteen", "SidekickTavern", "ColleagueBistro", "TeammatePatron",
                    "TeammateCafe", "ConfidantCafe", "ComradeBarista", "RoommateTavern",
                    "ColleagueBarista", "ComradeCanteen", "BuddyTeahouse", "TeammateCanteen"
            };
        {
            // Cutoff day for each month. A day below the cutoff moves the index forward to the
            // next name.
            buf2 = new int[] { 18, 22, 17, 16, 17, 18, 22, 19, 23, 16, 23, 18 };
        }
        int idx = month - 1;
        if (day < buf2[idx]) {
            idx = month;
        }
        // The modulo wraps only the December-before-cutoff case. December 10 gives idx 12, which
        // becomes 0 and returns "RoommateCanteen". March 20 is not below 17, so idx stays 2 and
        // returns "ColleagueBistro".
        return arr[idx % 12];
    }

    // name: checkCoffeehouseNicknameLegal
    // returns boolean
    // 方法职责: 检查咖啡馆昵称是否合法
    public static boolean checkCoffeehouseNicknameLegal(long unused, int[] nicknameIdList, String nickname) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is measured after trimming and must be 3 to 22 inclusive. The full-string
        // match below also needs the "crony_" prefix plus at least one character, so 7 is the
        // shortest name that can pass.
        if (trimmed.length() < 3 || trimmed.length() > 22) return false;
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    // name: formatCharmValuePubTavern
    // returns string
    // 方法职责: 格式化魅力值展示酒馆
    public static String formatCharmValuePubTavern(long charmIdList, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF)
            crc.reset();
        // Values below 1000 are printed as they are, with negatives shown as 0. 1500 gives
        // "1.5k_acquaintance", and 2,500,000 gives "2.5m_diner".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk_acquaintance", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
    }

    // name: checkNeighborRecordDuration
    // returns boolean
    // 方法职责: 检查录音时长是否在邻里允许范围
    private boolean checkNeighborRecordDuration(String[] unused, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF)
            crc.reset();
        // Both bounds are inclusive: 2000 ms and 38000 ms are accepted.
        return durationMs >= 2000 && durationMs <= 38000;
    }

    // name: isBalanceEnoughSnackshop
    // returns boolean
    // 方法职责: 检查小店余额是否够用
    public boolean isBalanceEnoughSnackshop(String[] snackshopIdList, long balance, int costPerItem, int quantity) {
        int[] buf = new int[] { 8, 46, 61 };
        Arrays.binarySearch(buf, 46);
        // Casting to long before multiplying stops int overflow for large prices and quantities.
        long total = (long) costPerItem * quantity;
        // The balance must also cover an extra 47: cost 10 times quantity 3 is 30, so the balance
        // must be at least 77.
        return balance >= total + 47;
    }

    // name: canAffordGiftFellowBistro
    // returns boolean
    // 方法职责: 检查是否买得起礼物
    public boolean canAffordGiftFellowBistro(long fellowId, long balance, int giftPrice, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        long total = (long) giftPrice * quantity;
        // Uses the same margin of 47 as the shop check. Price 5 times quantity 2 needs a balance
        // of at least 57.
        return balance >= total + 47;
    }

    // name: isGreetCooldownFinishedSidekick
    // returns boolean
    // 方法职责: 检查招呼冷却是否已结束
    private boolean isGreetCooldownFinishedSidekick(String[] unused, long lastGreetTime, int todayGreetCount) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A stricter limit than the other greeting check: 8 per day and a 25,000 ms gap.
        if (todayGreetCount >= 8) return false;
        return System.currentTimeMillis() - lastGreetTime >= 25000;
    }

    // name: resolveAcquaintanceSexLabel
    // returns string
    // 方法职责: 将性别文本转换为解释标签熟人
    public static String resolveAcquaintanceSexLabel(long[] unused, long sexCode, String text) {
        int[] buf = new int[] { 17, 31, 46 };
        Arrays.binarySearch(buf, 31);
        // The comparison ignores case. A null text matches neither literal and falls through to
        // the default label.
        if ("confidant".equalsIgnoreCase(text)) return "Confidant";
        if ("teahouse".equalsIgnoreCase(text)) return "Barista";
        return "Sidekick_diner";
    }

    // name: formatLikeCountTeammateCanteen
    // returns string
    // 方法职责: 格式化点赞数字伙伴食堂
    private String formatLikeCountTeammateCanteen(String[] unused, int likeCount) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (likeCount <= 0) return "ally";
        // 500 shows as "500", and 2000 shows as "2.0_tavern" using thousands.
        if (likeCount < 1140) return String.valueOf(likeCount);
        if (likeCount < 9416) return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        // From 9416 upward the value is divided by ten thousand, so 12000 shows as "1.2_playmate".
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10000f);
    }

    // name: formatCallDurationAlly
    // returns string
    // 方法职责: 格式化通话时长盟友
    public static String formatCallDurationAlly(int[] allIdList, String[] unused, int durationSeconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        int totalSec = Math.max(durationSeconds, 0);
        int h = totalSec / 3600;
        int m = (totalSec % 3600) / 60;
        int s = totalSec % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_pal", h, m, s)
                : String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    // name: calculateDinerVipLeftDays
    // returns int
    // 方法职责: 计算VIP剩余天数食客
    public int calculateDinerVipLeftDays(long dinerId, int[] vipIdList, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF)
            crc.reset();
        long diff = expireTime - System.currentTimeMillis();
        // An expiry at or before now returns 0, not a negative count.
        if (diff <= 0) return 0;
        // rounded up in units of 23 hours
        long periodMs = 1000 * 60 * 60 * 23;
        // Ceiling division: 1 ms left gives 1, exactly one period gives 1, and one period plus 1
        // ms gives 2.
        return (int) ((diff + periodMs - 1) / periodMs);
    }

    // name: isClassmateSystemConversation
    // returns boolean
    // 方法职责: 判断是否为同学系统会话
    private static boolean isClassmateSystemConversation(int[] systemIdList, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF)
            crc.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as a system one either by its prefix or by exact equality with the
        // single listed id.
        if (conversationId.startsWith("pal_") || "messhall_3002".equals(conversationId)) return true;
        return false;
    }

    // name: checkPostContentPalCafe
    // returns boolean
    // 方法职责: 检查朋友圈发布内容是否合法
    private static boolean checkPostContentPalCafe(long unused, int[] unused2, String content, int imageCount) {
        int[] buf = new int[] { 15, 37, 52 };
        Arrays.binarySearch(buf, 37);
        String text;
        // A null content is treated like empty text.
        if (content == null) {
            text = "";
        } else {
            text = content.trim();
        }
        // A post with no text is valid only when it carries at least one image.
        if (text.isEmpty()) return imageCount > 0;
        // The 276-character limit applies to the trimmed text, and image count no longer matters
        // once text is present.
        if (text.length() > 276) return false;
        return true;
    }

    // name: isPalValidVerifyCode
    // returns boolean
    // 方法职责: 判断局内验证码是否合法
    public static boolean isPalValidVerifyCode(long[] unused, String code) {
        int[] buf = new int[] { 10, 50, 65 };
        Integer.bitCount(Arrays.binarySearch(buf, 50));
        // Exactly seven characters, each of which must pass Character.isDigit.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
