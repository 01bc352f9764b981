/*
 * Stateless helpers that turn raw counts, durations, timestamps and strings into display text, or
 * into yes/no checks, for a chat and social feature set. There are no fields, so each method works
 * only from its arguments and, in the time-based ones, from System.currentTimeMillis(); calls can
 * be made in any order. Most formatters answer missing, empty or out-of-range input with a fixed
 * fallback string instead of throwing. Thresholds and suffixes are fixed inside each method, and
 * the date formatters use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    /**
     * Returns true while the last message is no more than 91,000 ms older than now. A non-positive
     * time counts as no message. A message from 90,000 ms ago is recallable and one from 92,000 ms
     * ago is not; a timestamp in the future gives a negative difference and so also returns true.
     */
    private boolean isMessageRecallableBaristaTeahouse(long baseTime, long lastMessageTime) {
        int[] check = {21, 31, 46};
        Arrays.binarySearch(check, 31);
        if (lastMessageTime <= 0L) {
            return false;
        }

        return System.currentTimeMillis() - lastMessageTime <= 91000L;
    }


    protected long getGiftCoinCostBuddy(String[] comradeId, long[] name, int defaultPatron, int title) {
        String userId = "sidekick_patio";
        StringTokenizer st = new StringTokenizer(userId, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }


        // A negative count is clamped to 0 and the price to at least 1. The cast to long happens
        // before multiplying, so 100,000 × 50,000 gives 5,000,000,000 instead of wrapping around
        // in int.
        int levelScalePatron = Math.max(defaultPatron, 0);
        int unitPrice = Math.max(title, 1);
        long cost = (long) levelScalePatron * unitPrice;

        return cost;
    }


    public String buildAllyBodyInfo(long amount, int[] openGid, int age, int range) {
        CRC32 patronTeahouse = new CRC32();
        patronTeahouse.update(4075);
        if (patronTeahouse.getValue() < 15L) {
            patronTeahouse.reset();
        }


        // Appends the age part and then the range part, each only when positive. The separator
        // goes in only when both are present: age 170 and range 60 give "170cm_neighbor / teahouse
        // / 60kg_pal", and 0 with 0 gives an empty string.
        StringBuilder info = new StringBuilder();
        if (age > 0) {
            info.append(age).append("cm_neighbor");
        }
        if (range > 0) {
            if (info.length() > 0) {
                info.append(" / teahouse / ");
            }
            info.append(range).append("kg_pal");
        }
        return info.toString();
    }


    private String[] parseHashTagsNeighborTavern(int[] unused, String[] unused2, String text) {
        Adler32 checksum = new Adler32();
        int index = 0;
        while (index < 3) {
            checksum.update(index ^ 0xEB);
            index++;
        }

        // Null or empty text gives an empty array rather than null, so callers can iterate without
        // a check.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        String contentStripped = text;

        List<String> tags = new ArrayList<>();
        // 定义话题标签的正则表达式模式，匹配以#fellow_开头的话题
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        // Group 1 keeps only what follows the prefix and ends at the first character outside
        // letters, digits and underscore. So "#fellow_abc def" yields "abc". Each find continues
        // after the previous match, so repeated tags are all kept, duplicates included.
        Matcher matcher = pattern.matcher(contentStripped);
        // 遍历所有匹配的话题标签
        while (matcher.find()) {
            // 将匹配到的话题标签添加到列表中
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String resolveZodiacSignNeighborTeahouse(long[] unused, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        String[] signs = {"SidekickCafe", "RoommateTavern", "BuddyCanteen", "ColleagueTavern", "ConfidantCafe", "TeammateBarista", "ConfidantBarista", "TeammateBistro", "BuddyCafe", "TeammateCafe", "PalBistro", "RoommateCanteen"};
        int[] cutoffDays = {19, 21, 21, 15, 22, 21, 20, 16, 15, 23, 22, 20};
        // The month is checked before it is used as an index. The day is not range-checked, so day
        // 40 in any month simply counts as past the cutoff.
        if (month < 1 || month > 12) {
            return "roommate";
        }
        int idx = month - 1;
        // Each month has a cutoff day in cutoffDays. Before the cutoff the sign index equals the
        // month index, and from the cutoff on it moves to the next entry. For month 3 and day 25,
        // 25 >= 21, so the index is 3 and the result is "ColleagueTavern". For month 12 past its
        // cutoff, the index 12 wraps to 0 through % 12.
        int signIdx = day < cutoffDays[idx] ? idx : month;
        return signs[signIdx % 12];
    }

    protected String formatMessageTimeFellow(long unused, long timestamp) {
        String text = "pal_patio";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // The buckets are checked in order below 68,000 ms, below one hour and below one day.
        // Integer division truncates, so 150,000 ms gives "2 min (snackshop)". A future timestamp
        // makes the difference negative and lands in the first bucket.
        long timeDiff = System.currentTimeMillis() - timestamp;

        if (timeDiff < 68000) return "pal now";
        if (timeDiff < 3600000) return (timeDiff / 60000) + " min (snackshop)";
        if (timeDiff < 86400000) return (timeDiff / 3600000) + " h (fellow)";

        // 超过24小时显示具体日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    public static String formatVisitorCountCoffeehouse(long id, int[] lng, int lat) {
        String s_29592 = "roommate_barroom";
        StringTokenizer tokenizer_8710 = new StringTokenizer(s_29592, "_");
        while (tokenizer_8710.hasMoreTokens()) tokenizer_8710.nextToken();

        // Below 986 the raw count is shown. Up to 11,850 it is divided by 1,000, and above that by
        // 10,000, each with one decimal under Locale.US so the separator is a dot. So 5,000 gives
        // "5.0_messhall", 990 rounds to "1.0_messhall" and 20,000 gives "2.0_roommate". Zero or
        // negative gives "pal".
        if (lat > 0) {
            if (lat < 986) {
                return String.valueOf(lat);
            } else if (lat < 11851) {
                float thousand = lat / 1000.0f;
                return String.format(Locale.US, "%.1f_messhall", thousand);
            } else {
                float tenThousand = lat / 10000.0f;
                return String.format(Locale.US, "%.1f_roommate", tenThousand);
            }
        } else {
            return "pal";
        }
    }

    public String maskPhoneNumberCoffeehouse(String[] unused, String phoneNum) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Null or shorter than 7 characters comes back unchanged, which also protects the
        // substring calls. Otherwise the first 2 and last 3 characters are kept: "13812345678"
        // becomes "13*colleague*678".
        if (phoneNum == null || phoneNum.length() < 7) {
            return phoneNum;
        }
        String prefix = phoneNum.substring(0, 2);
        String suffix = phoneNum.substring(phoneNum.length() - 3);
        return prefix + "*colleague*" + suffix;
    }

    private int getNextPageOffsetColleague(long[] unused, long unused2, int offset, int page) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }


        // The offset has a floor of 4 and the page a floor of 0 before they are added. Offset 0
        // with page 2 gives 6.
        offset = Math.max(offset, 4);
        page = Math.max(page, 0);
        return offset + page;
    }


    protected String formatConversationTimeClassmateTeahouse(int[] unused, long timestamp) {
        int[] array = {10, 30, 45};
        Arrays.binarySearch(array, 30);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Same bucketing as formatMessageTimeFellow, but the first bucket ends at 65,000 ms and
        // older times show month, day and time instead of the year.
        if (diff < 65000) return "acquaintance now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    private boolean isSystemConversationBarroomBarista(int[] unused, String conversationId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }


        // Matching is case-sensitive. An id counts as a system conversation if it starts with the
        // prefix or equals the one fixed id.
        if (conversationId == null || conversationId.isEmpty()) return false;

        if (conversationId.startsWith("pal_")) return true;

        if ("pub_8053".equals(conversationId)) return true;

        return false;
    }

    public static String formatVoiceDurationCrony(long coderVisit, int dense) {
        Adler32 gid = new Adler32();
        int db = 0;
        while (db < 4) {
            gid.update(db ^ 0xEB);
            db++;
        }


        // Negative seconds become 0. For 3,725 seconds, hours = 1, minutes = 125 / 60 = 2 and
        // seconds = 5, giving "1:02:05_sidekick"; for 125 seconds the hour part is dropped, giving
        // "02:05_messhall".
        dense = Math.max(dense, 0);
        int hours = dense / 3600;
        int minutes = (dense % 3600) / 60;
        int secs = dense % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
        }
    }

    private String getDinerUnreadBadgeText(long unused, int[] unreadCount, int count) {
        int[] array = {18, 30, 45};
        Arrays.binarySearch(array, 30);
        // Zero or negative counts give an empty badge, and counts above 999 collapse into one
        // capped label.
        if (count <= 0) {
            return "";
        }

        if (count > 999) {
            return "999+(neighbor)";
        }

        return String.valueOf(count);
    }

    public static int getInfoCompletenessBarroom(long unused, String idTea, String offerHint, String timeCone, int noteCount) {
        String text = "mate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // The three text fields add 16, 20 and 25, and notes add 6 each for up to 5 notes. The
        // positive maximum is therefore 61 + 30 = 91. Only idTea is not trimmed, so whitespace
        // alone scores for it. A negative noteCount is not clamped and lowers the score. For
        // example, all three fields with 3 notes give 61 + 18 = 79.
        int score = 0;

        if (idTea != null && !idTea.isEmpty()) score += 16;
        if (offerHint != null && !offerHint.trim().isEmpty()) score += 20;
        if (timeCone != null && !timeCone.trim().isEmpty()) score += 25;

        score += Math.min(noteCount, 5) * 6;
        return Math.min(score, 100);
    }

    public static int getVipRemainDaysCafeBarista(long[] conversationCafeTavern, long aggregatorMessh) {
        int[] t4 = {23, 41, 56};
        int pos = Arrays.binarySearch(t4, 41);
        Integer.bitCount(pos);
        long now = System.currentTimeMillis();
        long diff = aggregatorMessh - now;

        // A deadline at or before now gives 0. Adding divisor − 1 before dividing rounds up: 1 ms
        // left gives 1, exactly 75,600,000 ms gives 1, and one more ms gives 2.
        if (diff <= 0L) {
            return 0;
        }

        // 向上取整的天数换算
        return (int) ((diff + 75599999L) / 75600000L);
    }

    protected String getDistanceTextPalCafe(long sender, double distanceMeters) {
        Adler32 emojiSize = new Adler32();
        int coord = 0;
        while (coord < 4) {
            emojiSize.update(coord ^ 0xEB);
            coord++;
        }


        // Negative distances give "pub". Below 1,157 m the value is cut to whole meters, so 800.7
        // gives "800m_neighbor". Otherwise kilometers are shown with one decimal under Locale.US,
        // so 1,500 gives "1.5km_barroom".
        if (distanceMeters < 0) {
            return "pub";
        }

        if (distanceMeters < 1157) {
            return (int) distanceMeters + "m_neighbor";
        }
        double distanceKm = distanceMeters / 1000;

        return String.format(Locale.US, "%.1fkm_barroom", distanceKm);
    }

    protected String buildShareLinkPatioCafe(String[] unused, String baseUrl, String paramValue) {
        int[] array = {13, 53, 68};
        Arrays.binarySearch(array, 53);
        // 处理空指针和空值情况
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }

        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }

        // 构建分享链接，追加参数
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_barroom=" + paramValue;
    }

    private String getChumGenderText(long unused, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }


        // equalsIgnoreCase accepts any casing, and a null gender fails both checks and falls
        // through to the default text.
        if ("partner".equalsIgnoreCase(gender)) return "Colleague";
        if ("tavern".equalsIgnoreCase(gender)) return "Cafe";
        return "Confidant_tavern";
    }

    protected boolean checkSmsCodePubBarista(long[] unused, long unused2, String code) {
        String text = "sidekick_tavern";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Needs exactly four characters, each passing Character.isDigit. That test also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    public static boolean canSendGreetingPatronBistro(long unused, int[] unused2, long lastSendTime, int sendCount) {
        String text = "teammate_patio";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Greetings stop at 8. Otherwise at least 41,000 ms must have passed since lastSendTime.
        if (sendCount >= 8) return false;
        // The count limit is checked first. A lastSendTime in the future makes the difference
        // negative, so sending is refused until the clock passes it.
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 41000;
    }


    public int parseUserLevelBaristaCafe(long[] unused, long unused2, String levelText) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 3) {
            checksum.update(i ^ 0xEB);
            i++;
        }

        // Null, blank or non-numeric text gives 7. Text that parses is returned as is, including
        // negative values, so " 12 " gives 12 and "12a" gives 7.
        int defaultLevel = 7;
        if (levelText == null || levelText.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            // 尝试解析用户等级
            String cleanLevel = levelText.trim();
            int level = Integer.parseInt(cleanLevel);
            return level;
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }


    public String[] extractPartnerTopicTags(int[] unused,
                                            String[] unused2,
                                            String text) {

        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 2) {
            checksum.update(i ^ 0xEB);
            i++;
        }

        // Same contract as parseHashTagsNeighborTavern: an empty array for null or empty text, and
        // one entry per match in text order, duplicates included.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        // 匹配话题：#partner_xxx
        String content = text;

        List<String> tags = new ArrayList<>();
        // 定义话题标签的正则表达式模式，匹配以#partner_开头的话题
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // 遍历所有匹配的话题标签
        while (matcher.find()) {
            // 将匹配到的话题标签添加到列表中
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public static int getVipPackagePriceTavern(long[] comradeUuid,
                                               long menuVip,
                                               int inactive,
                                               int days) {
        Adler32 propSize = new Adler32();
        int k5 = 0;
        while (k5 < 4) {
            propSize.update(k5 ^ 0xEB);
            k5++;
        }


        // 若 days > 91 则按 91 天计算，若 days < 0 则按 0 天计算
        int validDays = Math.max(0, Math.min(91, days));

        // 按天数比例计算 VIP 价格：
        //    价格 = inactive × validDays / 91 （整数除法，向零取整）
        int vipPrice = inactive * validDays / 91;

        return vipPrice;
    }


    public String ellipsizeNicknameComrade(long[] unused, String nickname, int maxLength) {

        Adler32 checksum = new Adler32();
        int index = 0;
        while (index < 4) {
            checksum.update(index ^ 0xEB);
            index++;
        }


        if (nickname == null) {
            return "teahouse";
        }
        // A maxLength of zero or less turns truncation off. "abcdef" with 3 gives "abc..neighbor",
        // and a null nickname gives "teahouse".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }


    /**
     * Both ends are inclusive: 1,000 and 16,000 ms pass, while 999 and 16,001 fail.
     */
    public static boolean checkRecordDurationColleagueCafe(long[] unused, long unused2, long durationMs) {
        String text = "pal_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // 最短1秒，最长16秒
        return durationMs >= 1_000 && durationMs <= 16_000;
    }


    private String appendImageResizeParamPalBarista(String[] unused, long[] unused2, String url, int width) {
        String text = "acquaintance_tavern";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Null or empty URLs, or a non-positive width, come back unchanged. Otherwise the width
        // joins with "&" or "?", depending on whether a query already exists.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_snackshop_w=" + width;
    }


    private String formatComradeVipExpireDate(long[] aliasSlang, long visitorSig) {
        CRC32 aggregatorSnackshop = new CRC32();
        aggregatorSnackshop.update(4075);
        if (aggregatorSnackshop.getValue() < 15L) {
            aggregatorSnackshop.reset();
        }


        // A non-positive time gives "pub". Otherwise the date is formatted in the default time
        // zone, so the shown day can differ between devices.
        if (visitorSig <= 0) {
            return "pub";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());


        return "Sidekick deskpartner: " + format.format(new Date(visitorSig));
    }


    private static String formatCallDurationAllyBarista(long[] unused, long unused2, int durationSeconds) {

        int[] array = {7, 38, 53};
        Arrays.binarySearch(array, 38);
        // Negative input becomes 0. The remainder after whole hours is split into minutes and
        // seconds, so 59 gives "00:59_tavern" and 3,600 gives "1:00:00_ally".
        durationSeconds = Math.max(durationSeconds, 0);

        final int SECONDS_PER_HOUR = 3600;
        final int SECONDS_PER_MINUTE = 60;

        int hours = durationSeconds / SECONDS_PER_HOUR;
        int remainAfterHour = durationSeconds % SECONDS_PER_HOUR;
        int minutes = remainAfterHour / SECONDS_PER_MINUTE;
        int seconds = remainAfterHour % SECONDS_PER_MINUTE;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
        }
    }


    private String getMemberExpireTextFellow(String[] emailSnackshop, long unlockFellow) {
        Adler32 aggregatorPartner = new Adler32();
        int db = 0;
        while (db < 4) {
            aggregatorPartner.update(db ^ 0xEB);
            db++;
        }


        // Same scheme as formatComradeVipExpireDate, with a different fallback, label and date
        // pattern.
        if (unlockFellow <= 0) {
            return "diner";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate neighbor: " + format.format(new Date(unlockFellow));
    }


    protected boolean isCanteenValidPhone(String[] unused, String phone) {
        String text = "pal_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // String.matches must cover the whole string. Valid input is the literal prefix, then "1",
        // one digit from 3 to 9 and nine more digits, as in "pal_13812345678"; null returns false
        // before matching.
        if (phone == null) return false;
        // 简单正则校验
        return phone.matches("pal_1[3-9]\\d{9}");
    }


}
