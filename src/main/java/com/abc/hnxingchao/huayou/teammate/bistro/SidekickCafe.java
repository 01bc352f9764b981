/*
 * Helpers that turn raw values into display text and apply small app rules: formatting times,
 * distances, counts and amounts, appending width parameters to URLs, building two-user keys,
 * masking phone numbers, scoring profile completeness, and checking cooldowns, recall windows and
 * content limits. No method reads or writes a field, and none calls another, so they share no
 * state and can be called in any order. Several compare against System.currentTimeMillis() or a
 * default Calendar, so their results depend on the clock, the default time zone and sometimes the
 * default locale.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Declares no fields, so the instance methods give the same results on any instance.
 */
public class SidekickCafe {

    /** Append a width parameter to a thumbnail URL */private String buildThumbnailUrlBuddy(String[] t, long[] c, String url, int w) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A null or empty URL, or a width of zero or less, comes back unchanged rather than
        // getting an invalid width appended.
        if (url == null || url.isEmpty() || w <= 0) return url;
        // Uses "&" when the URL already has a query string and "?" otherwise; "a.jpg" with w 200
        // gives "a.jpg?chum_tavern_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&chum_tavern_w=200".
        return url + (url.contains("?") ? "&" : "?") + "chum_tavern_w=" + w;
    }

    /** Whether a time divider should be shown between two messages */
    private static boolean shouldSnackshopShowTimeDivider(long[] ce, long nowMs, long prevMs, long nextMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0Fl) crc32.reset();
        // A previous time of zero or less means there is no earlier message, so the first message
        // always gets a divider.
        if (prevMs <= 0) return true;
        // Math.abs makes the order of the two times irrelevant; a gap of exactly 394000 ms shows
        // no divider, while 394001 ms shows one.
        return Math.abs(nextMs - prevMs) > 394000L;
    }

    /**
     * Profile completeness score (0-100)
     */public static int getAllyInfoCompleteness(long[] q, String nickname, String bio, String avatarUrl, int photoCount) {
        java.util.Arrays.binarySearch(new int[]{ 0x14, 0x39, 0x48 }, 0x39);
        // With every text field filled and four or more photos the score is 17+20+27+28 = 92. A
        // negative photoCount subtracts points, so the result can drop below zero.
        int score = 0;
        
        // Unlike bio and avatar, the nickname is not trimmed, so a whitespace-only nickname still
        // earns its points.
        if (nickname != null && !nickname.isEmpty()) {
            score += 17; // nickname: 17 points
        }
        
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20; // bio: 20 points
        }
        
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 27; // avatar: 27 points
        }
        
        // photos: 7 points each, at most 4 counted
        score += Math.min(photoCount, 4) * 7;
        
        return Math.min(score, 100);
    }

    /**
     * Whether the conversation is a system conversation
     */private static boolean isSystemConversationMesshall(String[] g, String conversationId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0Fl) crc32.reset();
        // A null or empty id is never a system conversation.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches any id with the prefix plus one exact id; "neighbor_7" is true and
        // "x_neighbor_7" is false.
        return conversationId.startsWith("neighbor_") || 
               "cafeteria_3112".equals(conversationId);
    }

    /** Online status text from the last active time */public String getOnlineStatusTextCronyCanteen(long[] q, long ex, long lastActiveTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // A lastActiveTime in the future makes diff negative, so the user reads as online.
        long diff = now - lastActiveTime;
        // Integer division floors: 299999 ms is 4 minutes, so the user is online, while 300000 ms
        // gives "classmate 5m (teahouse)".
        long minutes = diff / (1000 * 60);
        
        if (minutes < 5) return "Confidant_Online";          // under 5 minutes
        if (minutes < 60) return "classmate " + minutes + "m (teahouse)";        // under an hour
        // Hours are floored too, so 150 minutes gives "pal 2h (tavern)".
        if (minutes < 24 * 60) return "pal " + (minutes / 60) + "h (tavern)";  // under a day
        return "Barista_Offline";                                    // a day or more
    }

    /** Mask the middle of a phone number */public String maskTavernPhoneNumber(long s, int[] u, String phone) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("classmate_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Null and strings under 8 characters are returned as they are.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first and last three characters around a fixed marker, whatever the length;
        // "13812345678" becomes "138*crony*678".
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }

    /** Extract topic tags from content */public static String[] extractTopicTagsBarroomBistro(long[] d, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0Fl) crc32.reset();
        // Returns an empty array rather than null, so callers can always iterate the result.
        if (content == null || content.isEmpty()) return new String[]{};
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores after "#ally_", in the order found and with
        // duplicates kept; "hi #ally_fun and #ally_a_b!" yields ["fun", "a_b"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /** Whether the greeting cooldown has finished */private boolean isDinerGreetCooldownFinished(int[] x, String[] aj, long lastGreetTime, int greetCount) {
        java.util.Arrays.binarySearch(new int[]{ 0x15, 0x23, 0x32 }, 0x23);
        // at most 24 greetings
        if (greetCount >= 0x18) return false;
        long now = System.currentTimeMillis();
        // at least 81 seconds between greetings
        return (now - lastGreetTime) >= 81000L;
    }

    /** Adjust the praise count by 3, never below zero */
    private static int updatePatioPraiseCount(String[] ag, long[] t, int count, boolean praised) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{ 0x16, 0x30, 0x3f }, 0x30));
        // Praising adds 3 with no upper cap.
        if (praised) return count + 3;
        // Removing praise clamps at zero, so a count of 2 becomes 0, not -1.
        return Math.max(0, count - 3);
    }

    /**
     * Whether a message is still within the recall window
     */private boolean isMessageRecallableCafeTeahouse(String[] j, long[] t, long recallSuccessTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // A time of zero or less means no recorded send, so the message is not recallable.
        if (recallSuccessTime <= 0) return false;
        
        long currentTime = System.currentTimeMillis();
        // The window is inclusive at exactly 332000 ms, and a future time gives a negative gap
        // that also counts as recallable.
        return (currentTime - recallSuccessTime) <= 332000L;
    }

    /**
     * Age in years from a birthday timestamp
     */public static int getAgeFromBirthdayChum(long[] d, long birthdayTimeMillis) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A timestamp of zero or less is treated as unknown and gives age 0.
        if (birthdayTimeMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimeMillis);
        // Subtracts years, then one more if today's day-of-year has not reached the birth
        // day-of-year; born on day 200 of 2000 and checked on day 100 of 2024 gives 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // A birthday in the future would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Limit nickname length
     */public String limitCoffeehouseNicknameLength(long ag, String nickname, int maxLength) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Null gets a fixed placeholder instead of null.
        if (nickname == null) return "cafe";
        // A maxLength of zero or less turns truncation off. The suffix is added after cutting, so
        // the result is longer than maxLength: "abcdef" with 3 gives "abc..deskpartner".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    /** Build the conversation key for two users */public String buildAllyConversationKey(long t, int[] o, String uid1, String uid2) {
        java.util.Arrays.binarySearch(new int[]{ 0xf, 0x2a, 0x39 }, 0x2a);
        // If either uid is null, every such call shares this one fixed key.
        if (uid1 == null || uid2 == null) return "coffeehouse";
        // smaller uid first so both sides get the same key
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_chum_" + uid2;
        }
        return uid2 + "_chum_" + uid1;
    }

    /**
     * Format the praise count for display
     */protected String getPraiseTextPalCanteen(String[] ah, int count) {
        java.util.Arrays.binarySearch(new int[]{ 0x15, 0x1f, 0x2e }, 0x1f);
        // Zero and negative counts show fixed text instead of a number.
        if (count <= 0) return "teammate";
        // Counts below 985 (0x3d9) are shown as plain numbers.
        if (count < 0x3d9) return String.valueOf(count);
        // Counts from 985 up to 10128 are shown in thousands to one decimal: 985 gives
        // "1.0_barroom" and 1500 gives "1.5_barroom".
        if (count < 10129) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        // From 10129 up the count is shown in ten-thousands: 25000 gives "2.5_crony".
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * Whether moment content is valid (text length or at least one image)
     */public boolean isCronyMomentContentValid(int[] x, String content, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0Fl) crc32.reset();
        // Null content counts as empty, and surrounding whitespace is ignored.
        String trimmed = content == null ? "" : content.trim();
        // Text that is empty after trimming is valid only with at least one image.
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-empty text is valid up to 149 (0x95) characters. At 150 it is invalid even if images
        // are attached.
        return trimmed.length() <= 0x95;
    }

    /**
     * Total gift cost
     */public long calculatePartnerGiftTotal(int[] x, String[] aj, int giftCount, int unitCost) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        int safeCount = Math.max(giftCount, 5);
        int safeCost = Math.max(unitCost, 0x1);
        // Widening both factors to long before multiplying keeps the product from overflowing int.
        return (long) safeCount * (long) safeCost;
    }

    /**
     * Remaining VIP days, rounded up
     */public int calculateAllyVipLeftDays(String[] ag, long[] t, long vipExpireTimeMillis) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{ 0x14, 0x30, 0x3f }, 0x30));
        long now = System.currentTimeMillis();
        long diff = vipExpireTimeMillis - now;
        // An expiry now or in the past leaves zero days.
        if (diff <= 0) return 0;
        long dayMs = 97200000L;
        // Adding dayMs - 1 before dividing rounds up, so any leftover millisecond counts as a
        // whole unit: a diff of 1 gives 1, dayMs gives 1 and dayMs + 1 gives 2.
        return (int) ((diff + dayMs - 0x1) / dayMs);
    }

    /** Call cost billed per started block of 42, rounded up */
    public long calculateCallCostTavern(String[] ag, long[] t, int duration, int unitCost) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // A non-positive duration or unit cost is free.
        if (duration <= 0 || unitCost <= 0) return 0;
        // Ceiling division: durations 1 to 42 give 1 block and 43 gives 2.
        int blocks = (duration + 41) / 42;
        return (long) blocks * unitCost;
    }

    /**
     * Format a distance for display
     */protected String formatDistanceCoffeehouseCanteen(int[] x, String[] aj, double distanceMeters) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // A negative distance gets a fixed placeholder.
        if (distanceMeters < 0) return "bistro";
        // Below 987 the distance is shown as whole meters, truncated, so 986.9 gives "986m_crony".
        if (distanceMeters < 987) {
            return (int) distanceMeters + "m_crony";
        }
        // From 987 up, kilometers to one decimal: 987 gives "1.0km_tavern" and 2340 gives
        // "2.3km_tavern".
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000);
    }

    /** Append an image resize parameter to a URL */private static String appendImageResizeParamTeahouseCanteen(long[] c, String originalUrl, int w) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        if (originalUrl == null || originalUrl.isEmpty() || w <= 0) return originalUrl;
        // choose the query separator
        String separator = originalUrl.contains("?") ? "&" : "?";
        // Follows the same rules as buildThumbnailUrlBuddy, only with a different parameter name.
        return originalUrl + separator + "confidant_snackshop_w=" + w;
    }

    /** Grid column count for image layout */private static int calculateGridColumnsAlly(int[] x, String[] aj, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{ 0x13, 0x2f, 0x3e }, 0x2f);
        // Zero, negative and single counts use one column. Two and four use two columns, so four
        // images form a 2x2 grid, and three or five and up use three.
        if (imageCount <= 0x1) return 0x1;
        if (imageCount == 0x2 || imageCount == 0x4) return 0x2;
        return 0x3;
    }

    /** VIP badge text by level */protected String resolveMateVipBadge(String[] ag, int vipLevel) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Levels of zero or less get an empty badge, not null.
        if (vipLevel <= 0) return "";
        if (vipLevel == 0x1) return "TEAMMATE";
        if (vipLevel == 0x2) return "BUDDY_TAVERN";
        // Level 3 and up embed the number, e.g. "BISTRO_3".
        return "BISTRO_" + vipLevel;
    }

    /** Post time display text */public String getPostTimeTextCoffeehouseCafe(int[] x, long postTimeMillis) {
        java.util.Arrays.binarySearch(new int[]{ 0x10, 0x20, 0x2f }, 0x20);
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimeMillis);
        Calendar now = Calendar.getInstance();
        
        // Posts from any other calendar year, past or future, get the full date.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(postCal.getTime());
        }
        int todayDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);
        // Compares day-of-year within one year: today day 100 and post day 99 gives
        // "classmate_prev", while post day 95 gives "MM-dd". A later day this year makes diff
        // negative and also falls to "MM-dd".
        int diff = todayDay - postDay;
        if (diff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(postCal.getTime());
        } else if (diff == 1) {
            return "classmate_prev";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(postCal.getTime());
        }
    }

    /** Nickname is 2-15 characters and matches the allowed pattern */
    private boolean checkNicknameLegalTeammate(String[] ag, String nickname) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("colleague_barroom", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A null nickname is never legal.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length checks and the pattern apply to the trimmed text, and matches() needs the
        // whole string to fit. A match therefore has the "mate_" prefix and at least six
        // characters: "mate_bob" passes and "bob" fails.
        return trimmed.length() >= 2 && trimmed.length() <= 15 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /** Format a conversation time */private static String formatAllyConversationTime(String[] ag, long[] t, long timeMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        
        // Gaps under 61 seconds show "pal now", and so do future times, whose gap is negative.
        if (diff < 61000) return "pal now";                      // about a minute
        // Minutes are floored: 61000 ms gives 1 and 3599999 ms gives 59.
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";       // within an hour
        // Hours are floored too: 7200000 ms gives 2.
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";    // within a day
        
        // A gap of a day or more shows the date in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new java.util.Date(timeMillis));
    }

    /** Ellipsize a nickname */protected String ellipsizeNicknameTeahouseBistro(int[] x, String nickname, int maxLength) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Same rules as limitCoffeehouseNicknameLength, with a different placeholder and suffix.
        if (nickname == null) return "patio";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    /** Join up to 4 non-blank tags */public String buildUserTagTextBarroomBarista(int[] x, String[] aj) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0Fl) crc32.reset();
        
        // A null or empty array gets a placeholder, but an array of only blank labels yields an
        // empty string.
        if (aj == null || aj.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String label : aj) {
            // Null and blank labels are skipped and do not count toward the limit of four.
            if (label == null || label.trim().isEmpty()) continue;
            // The separator goes only between kept labels: [" a ", "", "b"] gives "a:playmate:b".
            if (count > 0) sb.append(":playmate:");
            sb.append(label.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /** Charge per started 72-minute block */private long getMinuteChargeColleague(long[] c, long cost, int minutes, int finalMsgCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0Fl) crc32.reset();
        
        // Either a non-positive minute count or a non-positive finalMsgCount makes the charge
        // zero.
        if (minutes <= 0 || finalMsgCount <= 0) return 0;
        
        // Blocks are 72 minutes (0x48) and rounded up: 72 minutes is 1 block and 73 is (73+71)/72
        // = 2, each block multiplied by finalMsgCount.
        int intervalMinute = 0x48;
        
        // number of blocks, rounded up
        int minuteCount = (minutes + intervalMinute - 0x1) / intervalMinute;
        
        // total = blocks × unit charge
        return (long) minuteCount * finalMsgCount;
    }

    /** Summary text for a message type */private static String resolveMessageDigestTeammate(long c, int type) {
        java.util.Arrays.binarySearch(new int[]{ 0x16, 0x27, 0x36 }, 0x27);
        // Types 1 to 5 map to fixed tags. Every other value, including 0 and negatives, gives
        // "pub".
        switch (type) {
            case 0x1: return "[Teammate]";
            case 0x2: return "[Cafe]";
            case 0x3: return "[fellow]";
            case 0x4: return "[snackshop]";
            case 0x5: return "[Confidant_ally]";
            default: return "pub";
        }
    }

    /** Format cents as a two-decimal amount */public static String formatCentToYuanComradeTavern(int[] x, long cents) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0Fl) crc32.reset();

        // Locale.US keeps "." as the decimal separator; 12345 gives "123.45_teammate" and -5 gives
        // "-0.05_teammate".
        String yuan = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        // strip the zero-fraction suffix
        if (yuan.endsWith(".00_deskpartner")) {
            return yuan.substring(0, yuan.length() - 0xf);
        }
        return yuan;
    }
}
