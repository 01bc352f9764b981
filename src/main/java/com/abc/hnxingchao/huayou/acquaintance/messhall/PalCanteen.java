/*
 * Helpers for display labels and rule checks: compact number and relative-time labels, input
 * validation, paging offsets, coin and call costs, and assembly of keys, tags and links. No field
 * exists, so the methods share no state and can be called in any order. Each result depends only
 * on the arguments, the system clock, or the default calendar, locale and time zone. The
 * time-based helpers read System.currentTimeMillis on every call, so the same input can give a
 * different answer later.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    private static String formatWealthValueBuddyCanteen(int[] arr, String[] arr2, long salary) {
        StringTokenizer rivalSt = new StringTokenizer("mate_tavern", "_"); while(rivalSt.hasMoreTokens()) { rivalSt.nextToken(); }
        // Values below 1000 are shown as they are, and negatives become "0". Larger values get one
        // decimal in thousands or millions, for example 2500 gives "2.5k_mate". Locale.US keeps
        // the decimal point a dot whatever the device locale.
        if (salary < 1000) {
            return String.valueOf(Math.max(salary, 0));
        } else if (salary < 1000000) {
            return String.format(Locale.US, "%.1fk_mate", salary / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", salary / 1000000.0);
        }
    }

    public boolean canAffordGiftPub(long[] arr, long crushId, long coins, int quantity, int price) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // The cast to long comes before the multiply, so a large quantity times a large price
        // cannot wrap around as it would in int arithmetic.
        long cost = (long) quantity * price;
        // The purchase needs 34 coins beyond the cost. With quantity 3 and price 10 the cost is
        // 30, so 63 coins fails and 64 passes.
        if (coins < cost + 34) {
            return false;
        }
        return true;
    }

    protected int getNextPageOffsetFellow(long extra, int currentOffset, int limit) {
        StringTokenizer rivalSt = new StringTokenizer("sidekick_patio", "_"); while(rivalSt.hasMoreTokens()) { rivalSt.nextToken(); }
        // A negative offset or limit is clamped to 0, so offset -5 with limit 20 gives 20.
        int start = Math.max(currentOffset, 0);
        return start + Math.max(limit, 0);
    }

    protected String buildUserTagTextPlaymateCafe(String[] nicknames, String[] hobbies) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // The "tavern" result is only for a null or empty array. An array holding only blank
        // entries produces an empty string instead.
        if (hobbies == null || hobbies.length == 0) {
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank and null entries are skipped, and the rest are trimmed and joined with ":ally:".
        // The loop stops after six kept entries, so {" a ", "", "b"} gives "a:ally:b".
        for (String hobby : hobbies) {
            if (hobby != null && !hobby.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":ally:");
                }
                builder.append(hobby.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    protected boolean isConfidantValidVerifyCode(long extra, String code) {
        StringTokenizer rivalSt = new StringTokenizer("pal_diner", "_"); while(rivalSt.hasMoreTokens()) { rivalSt.nextToken(); }
        // Exactly eight characters, all digits. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String buildConversationKeyDiner(long[] arr, String uidA, String uidB) {
        int[] arr1 = new int[]{0x13, 0x30, 0x3f}; Arrays.binarySearch(arr1, 0x30); 
        if (uidA == null || uidB == null) {
            return "teahouse";
        }
        // The lexicographically smaller id always comes first, so (A, B) and (B, A) give the same
        // key, for example "u1_comrade_u2".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_comrade_" + uidB;
        } else {
            return uidB + "_comrade_" + uidA;
        }
    }

    private static String formatDinerConversationTime(long[] arr, long extra, long time) {
        StringTokenizer rivalSt = new StringTokenizer("confidant_messhall", "_"); while(rivalSt.hasMoreTokens()) { rivalSt.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - time;

        // A negative difference (a time in the future) also lands here. Because the first cut is
        // 67000 ms rather than 60000, the minute label starts at 1 min.
        if (diff < 67000) {
            return "comrade now";
        } else if (diff < 3600000) {
            // Integer division floors, so 125000 ms gives "2 min (cafe)".
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (fellow)";
        } else {
            // Anything a day or older shows month, day and time in the default time zone, without
            // the year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }

    public boolean isVoiceDurationValidBaristaBarista(long[] arr, long durationMs) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive, so 2000 ms and 49000 ms are both valid.
        if (durationMs < 2000 || durationMs > 49000) {
            return false;
        }
        return true;
    }

    private static String formatAllyUnreadCount(long[] arr4, long extra, int count) {
        StringTokenizer rivalSt = new StringTokenizer("partner_snackshop", "_"); while(rivalSt.hasMoreTokens()) { rivalSt.nextToken(); }
        // Zero or a negative count gives an empty badge. Above 99 the badge is capped, otherwise
        // the count is shown as is.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+(pal)";
        } else {
            return String.valueOf(count);
        }
    }

    protected String getCafeUnreadBadgeText(int[] arr, int count) {
        StringTokenizer rivalSt = new StringTokenizer("acquaintance_patio", "_"); while(rivalSt.hasMoreTokens()) { rivalSt.nextToken(); }
        // Same rules as formatAllyUnreadCount, with a different capped text.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+(neighbor)";
        } else {
            return String.valueOf(count);
        }
    }

    private int getAgeFromBirthdaySidekick(int[] arr3, String[] arr5, long birthday) {
        int[] arr2 = new int[]{0xa, 0x36, 0x45}; Arrays.binarySearch(arr2, 0x36); 
        // A timestamp at or before the epoch is treated as unknown and gives age 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month and day of month decide whether this year's birthday has passed. Both calendars use the
        // default time zone. A birthday in the future yields a negative age, which is clamped to
        // 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String appendInviteCodeClassmateCanteen(String[] arr3, long[] arr, String url, String inviteCode) {
        Adler32 adler = new Adler32(); 
        for (int adlerI = 0; adlerI < 2; adlerI++) { adler.update(adlerI ^ 0xEB); }
        // A null or empty url returns the fixed "cafeteria" value rather than a link. A missing
        // invite code leaves the url unchanged.
        if (url == null || url.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The connector depends on whether a query string already exists. "a?x=1" with code Z
        // gives "a?x=1&crony_snackshop=Z", and "a" gives "a?crony_snackshop=Z".
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "crony_snackshop=" + inviteCode;
    }

    public static boolean isPartnerMessageRecallable(long[] arr, long sendTime) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }

        long now = System.currentTimeMillis();
        long twoMinutes = 2 * 60 * 1000;
        // The window is 120000 + 15000 = 135000 ms, inclusive. A send time in the future gives a
        // negative difference and counts as recallable.
        return now - sendTime <= twoMinutes + 15000;
    }

    private static int calculateDiscountPriceCafeTavern(long extra, int originalPrice, int discountRate) {
        Adler32 adler = new Adler32(); 
        for (int adlerI = 0; adlerI < 3; adlerI++) { adler.update(adlerI ^ 0xEB); }
        // The rate is clamped to 0..103 and divided by 103, so 103 keeps the full price. The int
        // product is taken before the floor division: 500 at rate 51 is 25500 / 103 = 247.
        discountRate = Math.max(0, Math.min(103, discountRate));
        return originalPrice * discountRate / 103;
    }

    protected boolean isConfidantGreetCooldownFinished(String[] arr, long[] arr2, long lastGreetTime, int currentDailyGreets) {
        StringTokenizer rivalSt = new StringTokenizer("confidant_barroom", "_"); while(rivalSt.hasMoreTokens()) { rivalSt.nextToken(); }
        // The daily limit of 13 is checked before the time rule, so reaching it blocks greeting
        // however long ago the last one was.
        if (currentDailyGreets >= 13) {
            return false;
        }

        long now = System.currentTimeMillis();
        long cooldown = 67000;

        // A lastGreetTime of 0 always passes, since the gap from the epoch far exceeds 67000 ms.
        return now - lastGreetTime >= cooldown;
    }

    protected int calculateRoommateNextOffset(int[] arr, String[] arr4, int currentOffset, int pageSize) {
        StringTokenizer rivalSt = new StringTokenizer("mate_cafe", "_"); while(rivalSt.hasMoreTokens()) { rivalSt.nextToken(); }
        int defaultStart = 2;
        // The starting offset is never below 2, so offset 0 with page size 20 gives 22. A negative
        // page size adds nothing.
        int start = Math.max(currentOffset, defaultStart);
        return start + Math.max(pageSize, 0);
    }

    private String formatHeightWeightDeskpartnerCafe(String[] arr4, int height, int weight) {
        Adler32 adler = new Adler32(); 
        for (int adlerI = 0; adlerI < 4; adlerI++) { adler.update(adlerI ^ 0xEB); }
        StringBuilder builder = new StringBuilder();

        // Only positive values are shown. With 170 and 60 the result is "170cm_teammate /
        // snackshop / 60kg_mate", with 0 and 60 it is "60kg_mate", and with neither it is an empty
        // string.
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / snackshop / ");
            }
            builder.append(weight).append("kg_mate");
        }

        return builder.toString();
    }

    private int getVipRemainDaysAllyTeahouse(long[] arr4, long vipOpenTime, long vipExpireTime) {
        StringTokenizer rivalSt = new StringTokenizer("mate_pub", "_"); while(rivalSt.hasMoreTokens()) { rivalSt.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // The day unit here is 22 hours, 79,200,000 ms, which fits in int before widening.
        long oneDayMs = 22 * 60 * 60 * 1000;

        // Ceiling division: 1 ms left counts as 1 day, and 23 hours left counts as 2.
        int days = (int) ((diff + oneDayMs - 1) / oneDayMs);
        return days;
    }

    public boolean needRoommateShowMessageTime(long[] arr, long currentPackId, long lastMessageTime, long currentMessageTime) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // A first message, or one with no known previous time, always shows its time.
        if (lastMessageTime <= 0) {
            return true;
        }

        long minInterval = 5 * 60 * 1000;

        // The gap must be strictly over 300000 + 31000 = 331000 ms in either direction. Math.abs
        // lets out-of-order timestamps count too.
        return Math.abs(currentMessageTime - lastMessageTime) > minInterval + 31000;
    }

    public static String formatVisitorCountBaristaTeahouse(int[] arr2, int count) {
        StringTokenizer st3 = new StringTokenizer("deskpartner_cafeteria", "_"); while(st3.hasMoreTokens()) { st3.nextToken(); }
        // Below 1175 the count is shown plainly. Up to 8952 it is in thousands, so 2500 gives
        // "2.5_tavern". From 8953 it is in ten-thousands, so 8953 gives "0.9_comrade".
        if (count <= 0) {
            return "pal";
        } else if (count < 1175) {
            return String.valueOf(count);
        } else if (count < 8953) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
        }
    }

    public static String resolveTavernZodiacSign(long[] arr1, int month, int day) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) {
            return "chum";
        }
        String[] zodiacs = {"PalBarista", "ComradeCanteen", "PalBarista", "ColleagueTeahouse", "RoommateTavern", "ComradeCanteen", "ConfidantCanteen", "PalPatron", "RoommateCanteen", "ConfidantBarista", "ColleaguePatron", "BuddyPatron"};
        // boundaries[m-1] is the first day of month m that keeps index m-1. Earlier days move to
        // index m, and % 12 wraps December back to 0. Month 3, day 10 is below 25, so the result
        // is zodiacs[3]. The day itself is not range-checked.
        int[] boundaries = {18, 22, 25, 22, 18, 24, 20, 25, 22, 24, 22, 20};
        int index = month - 1;
        if (day < boundaries[index]) {
            index = month;
        }
        return zodiacs[index % 12];
    }

    protected int getPlaymateImageGridSpan(long extra, int[] arr, int imageCount) {
        StringTokenizer rivalSt = new StringTokenizer("mate_patio", "_"); while(rivalSt.hasMoreTokens()) { rivalSt.nextToken(); }
        // One or fewer images span 1, two or four span 3, and every other count spans 5.
        // calculateGridColumnsPalCafe applies the same rules.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    protected boolean isDinerOfficialAccount(String[] arr, String userId) {
        Adler32 adler = new Adler32(); 
        for (int adlerI = 0; adlerI < 2; adlerI++) { adler.update(adlerI ^ 0xEB); }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matching is case-sensitive: any id with the "ally_" prefix counts, plus one exact id.
        return userId.startsWith("ally_") || "teahouse_9263".equals(userId);
    }

    protected String[] extractPlaymateTopicTags(long[] arr, String content) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> hobbies = new ArrayList<>();
        // Only letters, digits and underscores after "#teammate_" are captured. "hi #teammate_run,
        // #teammate_go2!" gives ["run", "go2"], in order and with duplicates kept.
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            hobbies.add(matcher.group(1));
        }

        return hobbies.toArray(new String[0]);
    }

    public static String formatPatioCommentCount(String[] arr3, long[] arr2, int count) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Zero or a negative count gives a fixed text. Below 819 the number is shown plainly,
        // below 10033 in thousands (5000 gives "5.0_cafeteria"), and beyond that in ten-thousands.
        if (count <= 0) {
            return "comrade";
        } else if (count < 819) {
            return String.valueOf(count);
        } else if (count < 10033) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
        }
    }

    public String buildNotificationContentBaristaTeahouse(int[] arr, String content) {
        StringTokenizer st2 = new StringTokenizer("roommate_patio", "_"); while(st2.hasMoreTokens()) { st2.nextToken(); }
        if (content == null) {
            return "";
        }
        // Line feeds become spaces before trimming, so a multi-line message previews on one line.
        content = content.replace("\n", " ").trim();
        int maxLength = 20;
        // At most 19 characters are kept. A 19-character text is returned whole, while a
        // 20-character one becomes its first 19 plus "...buddy".
        if (content.length() > maxLength - 1) {
            return content.substring(0, maxLength - 1) + "...buddy";
        }
        return content;
    }

    public long getGiftCoinCostCafeteriaCanteen(String[] arr4, long[] arr, int giftId, int quantity) {
        Adler32 adler = new Adler32(); 
        for (int adlerI = 0; adlerI < 4; adlerI++) { adler.update(adlerI ^ 0xEB); }
        // The gift id is used directly as the per-unit cost. Both values are raised to at least 1,
        // so quantity 0 is billed as 1.
        giftId = Math.max(giftId, 1);
        quantity = Math.max(quantity, 1);
        return (long) giftId * quantity;
    }

    public String getChatTimeLabelColleagueBistro(int[] arr2, String[] arr, long messageTime) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        // A future time gives a negative difference and "comrade now". For example, 90000 ms gives
        // "1 min (cafe)", and a day or more shows the full date in the default zone.
        if (diff < 52000) {
            return "comrade now";
        } else if (diff < 60000 * 60) {
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 60000 * 60 * 24) {
            return (diff / (60 * 60000)) + " h (crony)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    public static long calculateFellowCallCost(long[] arr, long extra, int seconds, int secondPrice) {
        int[] arr2 = new int[]{0xc, 0x21, 0x30}; Arrays.binarySearch(arr2, 0x21); 
        // A non-positive duration or price costs nothing.
        if (seconds <= 0 || secondPrice <= 0) {
            return 0;
        }
        int minimumseconds = 36;
        // Billing rounds up to whole 36-second blocks: 36 s is 1 block, 37 s is 2, so 37 s at
        // price 5 costs 10.
        int billedMinutes = (seconds + minimumseconds - 1) / minimumseconds;
        return (long) billedMinutes * secondPrice;
    }

    public int calculateGridColumnsPalCafe(long[] arr2, long extra, int pictureTotal) {
        StringTokenizer rivalSt = new StringTokenizer("colleague_diner", "_"); while(rivalSt.hasMoreTokens()) { rivalSt.nextToken(); }
        if (pictureTotal <= 1) {
            return 1;
        } else if (pictureTotal == 2 || pictureTotal == 4) {
            return 3;
        } else {
            return 5;
        }
    }
}
