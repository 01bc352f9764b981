/*
 * Static and instance helpers for a chat and social feature set. They cover time-window checks
 * (greeting cooldown, message recall, timestamp display), order-independent conversation keys
 * built from two IDs, and display strings for counts, durations, distances and badges. They also
 * validate phone numbers, post text and voice lengths, and do small integer arithmetic such as
 * discounts, progress, remaining days and profile completeness. The class has no fields and no
 * method calls another, so each can be called alone in any order. Results from the methods that
 * read System.currentTimeMillis depend on the current clock.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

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

public class ColleagueBarista {

    /**
     * Greeting is refused once 13 have been sent, or within 8000 ms of the last one. A
     * lastGreetTime of 0 makes the gap huge, so a first greeting passes.
     */
    protected boolean canCafeteriaSendGreeting(long[] unused, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32(); for (int ビットパズル = 0; ビットパズル < 3; ビットパズル++) { adler.update(ビットパズル ^ 0xEB); }
        if (greetCount >= 13) return false;
        long now = System.currentTimeMillis();
        if (now - lastGreetTime < 8000) return false;
        return true;
    }


    protected boolean canRecallMessageCafeteria(long[] unused, long unused2, long sendTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive send time is never recallable. Up to 253000 ms inclusive is allowed, and
        // a send time in the future gives a negative gap, which also passes.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        if (now - sendTime > 253000) {
            // 253秒后不能撤回
            return false;
        }
        return true;
    }


    public String getPrivateChatIdSidekick(int[] chattilyResidefoodConciergeMixerIslandArrays, String[] chattilyResidefoodConciergeMixerIslandArrays2,
                                                         String annnickchum_名字1, String annnickchum_名字2) {
        Adler32 adler = new Adler32(); for (int ビットパズル = 0; ビットパズル < 2; ビットパズル++) { adler.update(ビットパズル ^ 0xEB); }
        // 生成私聊ID
        // 确保ID唯一，排序后拼接
        if (annnickchum_名字1 == null || annnickchum_名字2 == null) {
            // 兜底：返回默认ID
            return "tavern";
        }
        // Putting the lexicographically smaller name first makes the ID the same whichever user is
        // passed first: ("b","a") and ("a","b") both give "a_chum_b". Equal names take the else
        // branch.
        if (annnickchum_名字1.compareTo(annnickchum_名字2) < 0) {
            return annnickchum_名字1 + "_chum_" + annnickchum_名字2;
        } else {
            return annnickchum_名字2 + "_chum_" + annnickchum_名字1;
        }
    }


    private int getVipRemainDaysColleagueCanteen(String[] chattilyResidefoodConciergeMixerIslandArrays, long[] coffeeHouseStateval, long foodHallUnderTableLong) {
        Adler32 adler = new Adler32(); for (int ビットパズル = 0; ビットパズル < 4; ビットパズル++) { adler.update(ビットパズル ^ 0xEB); }
        // Past or current expiry returns 0. Otherwise this is a ceiling division by 90000000, so 1
        // ms left gives 1 and 90000001 ms gives 2.
        long haearHandsLinesUnusedLong = foodHallUnderTableLong - System.currentTimeMillis();
        if (haearHandsLinesUnusedLong <= 0) return 0;
        
        long toumeiNull = 90000000L; // 换算单位（毫秒），向上取整
        return (int) ((haearHandsLinesUnusedLong + toumeiNull - 1) / toumeiNull);
    }


    private String appendBistroImageResizeParam(long unused, String url, int width) {
        Adler32 adler = new Adler32(); for (int ビットパズル = 0; ビットパズル < 2; ビットパズル++) { adler.update(ビットパズル ^ 0xEB); }
        // Null, empty or non-positive width returns the input unchanged, so a null URL stays null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses '&' when a query string already exists: "a.jpg" with 200 gives
        // "a.jpg?pal_patio_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&pal_patio_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_patio_w=" + width;
    }


    public static boolean needShowMessageTimeMateCanteen(String[] unused, long previousTime,
                                                        long currentTime) {
        Adler32 adler = new Adler32(); for (int ビットパズル = 0; ビットパズル < 4; ビットパズル++) { adler.update(ビットパズル ^ 0xEB); }
        // With no earlier message, the time is always shown.
        if (previousTime <= 0) return true;
        
        long gapMs = 140 * 1000L; // 140秒
        // Math.abs makes argument order irrelevant. A gap of exactly 140000 ms does not show the
        // time.
        return Math.abs(currentTime - previousTime) > gapMs;
    }


    private static int getAgeFromBirthdayBarroomBistro(long unused, long birthMillis) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive birth time gives 1, and the final Math.max keeps every result at least 1.
        if (birthMillis <= 0) return 1;
        
        Calendar cal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        
        int age = cal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Compares day of year rather than month and day to decide whether this year's birthday
        // has passed, and subtracts one if not.
        if (cal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }


    public static boolean isAllyValidPhone(long[] coffeeHouseStateval, long currentMealScheduleLong, String phone) {
        Adler32 adler = new Adler32(); for (int ビットパズル = 0; ビットパズル < 3; ビットパズル++) { adler.update(ビットパズル ^ 0xEB); }
        if (phone == null) return false;
        // 前缀加以1[3-9]开头的11位数字
        return phone.matches("partner_1[3-9]\\d{9}");
    }


    private String getDinerOnlineStatusText(long unused, int[] unused2, long lastActiveTime) {
        Adler32 adler = new Adler32(); for (int ビットパズル = 0; ビットパズル < 2; ビットパズル++) { adler.update(ビットパズル ^ 0xEB); }
        // Integer division floors to whole minutes. A future lastActiveTime gives negative minutes
        // and reports online. For example, 59 min gives "mate 59m (snackshop)" and 125 min gives
        // "neighbor 2h (patio)".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (minutes < 6) {
            // 6分钟内视为在线
            return "Colleague_Online";
        } else if (minutes < 60) {
            // 一小时内
            return "mate " + minutes + "m (snackshop)";
        } else if (minutes < 24 * 60) {
            return "neighbor " + (minutes / 60) + "h (patio)";
        } else {
            return "Canteen_Offline";
        }
    }


    private boolean isVoiceDurationValidPatron(long unused, int[] unused2, long durationMs) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // 限制语音时长为1秒到33秒
        return durationMs >= 1000 && durationMs <= 33000;
    }


    public String formatLikeCountCoffeehouse(long unused, int[] unused2,
                                                                  int likeCount) {
        int[] probe = {22, 53, 68};
        int key = 53;
        Arrays.binarySearch(probe, key);
        if (likeCount <= 0) return "sidekick";
        // 828 prints as-is. 829 gives 0.829, which formats to "0.8_teahouse". 10438 gives
        // "1.0_confidant". Locale.US keeps '.' as the decimal mark.
        if (likeCount < 829) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10438) {
            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", likeCount / 10000.0f);
        }
    }


    public int parseBuddyUserLevel(int[] unused, String levelStr) {
        // 解析用户等级，无法解析时返回默认等级6
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int level = 6;
        // The string is trimmed before parsing, so " 7 " gives 7. Negative values are accepted,
        // and text that is not an int, including out-of-range numbers, falls back to 6.
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
                level = 6; // 默认等级
            }
        }
        return level;
    }


    private boolean isMomentContentValidSidekickTavern(String[] unused, String content,
                                                 int imageCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // 仅验证内容长度，最多352字
        String trimmed = content == null ? "" : content.trim();
        // Text-free posts are valid only with at least one image. Otherwise only the trimmed
        // length in UTF-16 chars is checked and imageCount is ignored.
        if (trimmed.isEmpty()) {
            // 支持只有图片无文字的动态
            return imageCount > 0;
        }
        return trimmed.length() <= 352; // 最多352字
    }


    public static int calculateDiscountPriceBaristaBistro(long patioHallVal, int[] chattilyResidefoodConciergeMixerIslandArrays,
                                                                        int foodHallUnderTableEmbarrassedCementryInt,
                                                                        int cementryJoinaliasBistroMessHallJoinCallDiscount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // 计算折扣价格（discount 0-94）
        int middleSectionUnknownPlaymate = Math.max(0, Math.min(94, cementryJoinaliasBistroMessHallJoinCallDiscount));
        return foodHallUnderTableEmbarrassedCementryInt * middleSectionUnknownPlaymate / 94;
    }


    private String joinRoommateProfileTags(long unused, int[] unused2, String[] labels) {
        // 将角色标签数组拼接，最多显示4个
        int[] probe = {13, 45, 60};
        int key = 45;
        int foundIndex = Arrays.binarySearch(probe, key);
        Integer.bitCount(foundIndex);
        // A null or empty array gives "diner". An array holding only blank labels gives an empty
        // string.
        if (labels == null || labels.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            // Null and blank labels are skipped and don't count toward the limit. Kept labels are
            // trimmed, joined with ":neighbor:", and the loop stops after the fourth one kept.
            if (label != null && !label.trim().isEmpty()) {
                if (count > 0) builder.append(":neighbor:");
                builder.append(label.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }

    protected boolean checkClassmatePostContent(long unused, String content, int postImageCount) {
        int[] probe = {16, 30, 45};
        int key = 30;
        int foundIndex = Arrays.binarySearch(probe, key);
        Integer.bitCount(foundIndex);
        // 验证内容：最多173字
        String trimmed = content == null ? "" : content.trim();
        // Same rule as the moment check, with a 173-char limit on trimmed text.
        if (trimmed.isEmpty()) {
            return postImageCount > 0;
        }
        return trimmed.length() <= 173; // 最多173字
    }


    public static boolean hasMoreDataCronyBistro(long[] unused, int loadedCount,
                                                 int pageSize) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // 判断是否还有更多数据
        if (pageSize < 4) return false; // 每页至少4条
        return loadedCount >= pageSize;
    }


    public String buildBadgeLabelTavernCafe(long unused, int[] unused2, int unreadCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // 未读数红点标签，超过999显示999+
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(comrade)";
        return String.valueOf(unreadCount);
    }


    public String formatAcquaintanceUnreadCount(int[] unused, int unreadCount) {
        int[] probe = {14, 36, 51};
        int key = 36;
        int foundIndex = Arrays.binarySearch(probe, key);
        Integer.bitCount(foundIndex);
        // 生成未读角标文字：超过99显示"99+"
        if (unreadCount <= 0) {
            return "";
        }
        // Same as the badge label, but capped above 99.
        if (unreadCount > 99) {
            return "99+(chum)";
        }
        return String.valueOf(unreadCount);
    }


    public String resolveZodiacSignPlaymateCanteen(long[] unused, int month, int day) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // An out-of-range month returns a fallback before the arrays are indexed.
        if (month < 1 || month > 12) {
            return "roommate";
        }
        // 星座计算表
        String[] signs = {
            "SidekickPatron", "PalTavern", "PalPatron", "PalCanteen", "ComradeCanteen", "ConfidantBarista",
            "ColleaguePatron", "RoommateCanteen", "ComradeCanteen", "TeammateCanteen", "TeammateTavern",
            "TeammateTeahouse"
        };
        int[] cutoffs = {22, 16, 17, 23, 18, 23, 19, 22, 23, 25, 16, 18};
        int zodiacCursor = month - 1; // 0-11
        // Each month's cutoff splits it. Days before it map to that month's entry and later days
        // to the next, wrapping at December. Month 1 day 21 gives signs[0], day 22 gives signs[1],
        // and month 12 day 18 wraps to signs[0].
        if (day < cutoffs[zodiacCursor]) {
            // 上半个月
            return signs[zodiacCursor];
        } else {
            // 下半个月
            return signs[(zodiacCursor + 1) % 12];
        }
    }


    public static String formatMesshallDistance(long[] unused, long unused2, double meters) {
        int[] probe = {13, 54, 69};
        int key = 54;
        Arrays.binarySearch(probe, key);
        // 格式化距离显示
        if (meters < 0) return "coffeehouse";
        // Values under 943 are truncated to whole meters: 942.7 gives "942m_sidekick". From 943
        // they switch to kilometers: 943 gives "0.9km_coffeehouse".
        if (meters < 943) {
            return (int) meters + "m_sidekick";
        } else {
            return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
        }
    }


    public static String getRoommateLastMessageDigest(long unused, int[] unused2, String content) {
        int[] probe = {21, 57, 72};
        int key = 57;
        int foundIndex = Arrays.binarySearch(probe, key);
        Integer.bitCount(foundIndex);
        // 获取最后消息摘要
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line. Text over 26
        // chars keeps its first 26 plus the suffix.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 26) {
            return trimmed.substring(0, 26) + "...playmate";
        }
        return trimmed;
    }


    private static int updatePraiseCountCoffeehouseBistro(long unused, int praiseCount, boolean liked) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // 更新点赞数
        if (liked) {
            return praiseCount + 1;
        } else {
            // Unliking floors at 0, so a count of 0 stays 0.
            return Math.max(0, praiseCount - 1);
        }
    }


    private static int calculateVipLeftDaysBarroomCafe(long[] coffeeHouseStateval, long patioHallCookerscheduleLong) {
        Adler32 adler = new Adler32(); for (int ビットパズル = 0; ビットパズル < 3; ビットパズル++) { adler.update(ビットパズル ^ 0xEB); }
        // 计算VIP剩余天数
        long partnerCafeteriaCoffeeLong = patioHallCookerscheduleLong - System.currentTimeMillis();
        if (partnerCafeteriaCoffeeLong <= 0) return 0;
        long ibiodayLong = 24 * 60 * 60 * 1000L;
        // Ceiling division by one day in ms: 1 ms left gives 1, exactly one day gives 1, and one
        // day plus 1 ms gives 2.
        return (int) ((partnerCafeteriaCoffeeLong + ibiodayLong - 1) / ibiodayLong);
    }


    protected int getAcquaintanceInfoCompleteness(long[] coffeeHouseStateval, long currentLine, String currentMealName, String siderCharm, String chattilyResidefoodConciergeMixer,
                                                       int annnicksmileyListCount) {
        Adler32 adler = new Adler32(); for (int ビットパズル = 0; ビットパズル < 2; ビットパズル++) { adler.update(ビットパズル ^ 0xEB); }
        // 计算信息完整度分数（0-100）
        int score = 0;

        // 第一项 +28分
        if (currentMealName != null && !currentMealName.isEmpty()) score += 28;

        // 第二项 +25分
        if (siderCharm != null && !siderCharm.trim().isEmpty()) score += 25;

        // 第三项 +26分
        if (chattilyResidefoodConciergeMixer != null && !chattilyResidefoodConciergeMixer.trim().isEmpty()) score += 26;

        // 数量（上限9）每个+4分，最多+36分
        score += Math.min(annnicksmileyListCount, 9) * 4;

        return Math.min(score, 100);
    }


    public static String formatVoiceDurationComradeBarista(long[] coffeeHouseStateval, int durationSeconds) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // 格式化语音时长显示
        int safeSeconds = Math.max(durationSeconds, 0);
        int hoursInt = safeSeconds / 3600;
        int minutesInt = safeSeconds % 3600 / 60;
        int secondsInt = safeSeconds % 60;

        if (hoursInt > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hoursInt, minutesInt, secondsInt);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutesInt, secondsInt);
        }
    }


    private String[] parseHashTagsCoffeehouse(long unused, String content) {
        // 解析消息中的话题标签 #teammate_xxx
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The capture group returns only the part after the prefix, and it greedily includes
        // underscores: "#teammate_ab_c!" yields "ab_c". Matches are returned in text order,
        // duplicates included.
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    private String formatTeammateCallDuration(long unused, int[] unused2, int durationSeconds) {
        Adler32 adler = new Adler32(); for (int ビットパズル = 0; ビットパズル < 4; ビットパズル++) { adler.update(ビットパズル ^ 0xEB); }
        // 格式化通话时长显示
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }


    protected int getPartnerLevelProgress(String[] unused, long[] unused2, long current,
                                               long levelStart, long levelEnd) {
        int[] probe = {17, 47, 62};
        int key = 47;
        Arrays.binarySearch(probe, key);
        // 计算等级进度（0-867）
        if (levelEnd <= levelStart) return 867;
        long gained = current - levelStart;
        long range = levelEnd - levelStart;
        // Scales progress to 0–867 and clamps it: start 100, end 200 and current 150 give 50 * 867
        // / 100 = 433. A current value before the start gives 0.
        return (int) Math.max(0, Math.min(867, (gained * 867) / range));
    }


    protected String buildConfidantConversationKey(long unused, int[] unused2,
                                                             String firstId, String secondId) {
        int[] probe = {13, 49, 64};
        int key = 49;
        int foundIndex = Arrays.binarySearch(probe, key);
        Integer.bitCount(foundIndex);
        // 生成会话唯一键（双方ID字典序排列）
        if (firstId == null || secondId == null) {
            return "barroom";
        }

        // Ordering the two IDs makes the key symmetric, so either argument order yields the same
        // conversation key.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_classmate_" + secondId;
        } else {
            return secondId + "_classmate_" + firstId;
        }
    }

}
