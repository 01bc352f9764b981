/*
 * Turns raw profile, chat, membership and share values into display strings, levels, scores and
 * yes/no decisions. Each method works on its own arguments, and the time-based ones also read
 * System.currentTimeMillis, so timestamps are treated as epoch milliseconds. No state is shared
 * between methods, so they can be called in any order. Null, empty or out-of-range inputs are
 * mostly turned into a fixed fallback string, zero or false instead of an exception.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so each result depends only on the call's arguments and, where used, the
 * current clock.
 */
public class BuddyCafe {

    /**
     * A null nickname gives a fixed fallback, and a non-positive maxLength turns truncation off.
     * Otherwise a name longer than maxLength is cut to maxLength chars and a suffix is added, so
     * the result is longer than maxLength. For example, "abcdef" with 3 becomes "abc" plus the
     * suffix.
     */
    private static String limitNicknameLengthDeskpartner(long[] extras, String nickname, int maxLength) {
        int[] new_array = new int[]{5, 52, 67};
        int intVal = 52;

        int index = Arrays.binarySearch(new_array, intVal);

        int bitCount = Integer.bitCount(index);
        if (nickname == null) {
            return "messhall";
        }
        if (maxLength <= 0) {
            return nickname;
        }
        if (nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..deskpartner";
    }

    /**
     * A non-positive duration or price costs 0. Otherwise the charge uses ceiling division by a
     * fixed unit, and the multiplication is done in long.
     */
    public static long getMinuteChargePub(long sessionId, int duration, int unitPrice) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (duration <= 0 || unitPrice <= 0) {
            return 0;
        }
        // With unit 53, a duration of 53 gives (53+52)/53 = 1 unit and 54 gives (54+52)/53 = 2
        // units, so the result is 2 * unitPrice.
        int unit = 53;
        // Charged per started unit, rounded up
        return ((long) ((duration + unit - 1) / unit)) * ((long) unitPrice);
    }

    /**
     * A null or empty url gives a fixed fallback string, and a missing code returns the url
     * unchanged. Otherwise the code is added as a query parameter, joined with "&" if the url
     * already has "?" and with "?" if not. For example, "page" and "K" give "page?pal_pub=K".
     */
    private static String buildShareLinkMateBarista (int[] extras, String url, String code) {

        String input = "deskpartner_cafe";
        String delimiters = "_";

        StringTokenizer tokenizer = new StringTokenizer(input, delimiters);

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();

        }
        if (url == null || url.isEmpty()) {
            return "bistro";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "pal_pub=" + code;
    }

    /**
     * Each part is added only when it is positive, and the separator is written only when a height
     * is already in the builder. For example, 170/60 gives "170cm_teammate / tavern /
     * 60kg_colleague", 0/60 gives "60kg_colleague", and 0/0 gives "".
     */
    protected String buildBodyInfoDeskpartnerBistro(long userId, int height, int weight) {
       int[] new_array = new int[]{21, 53, 68};
       int intVal = 53;

       int index = Arrays.binarySearch(new_array, intVal);

       int bitCount = Integer.bitCount(index);
       StringBuilder sb = new StringBuilder();
       if (height > 0) {
           sb.append(height);
           sb.append("cm_teammate");
       }
       if (weight > 0) {
           if (sb.length() > 0) {
               sb.append(" / tavern / ");
           }
           sb.append(weight);
           sb.append("kg_colleague");
       }
       return sb.toString();
   }

    /**
     * Returns true when expiry is still ahead and falls inside the renew window. An expiry that
     * has already passed returns false.
     */
    private boolean shouldShowRenewTipConfidant(long userId, int[] extras, long expireAt) {
           int[] new_array = new int[]{12, 43, 58};
           int intVal = 43;

           int index = Arrays.binarySearch(new_array, intVal);

           long currentTime = System.currentTimeMillis();
           long expireTime = expireAt;

           long remainingTime = expireTime - currentTime;


           if (remainingTime <= 0) {
               return false;
           }

           // 124 hours is 446,400,000 ms.
           long renewWindowMs = 124L * 60 * 60 * 1000L;

           return remainingTime <= renewWindowMs;
       }

    /**
     * Negative inputs are clamped to 0 before adding, so offset 20 and size 10 give 30, and offset
     * -5 and size 10 give 10.
     */
    protected int getClassmateNextPageOffset(int[] extras, int offset, int pageSize) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();



        crc.update(0xFEB);



        long checksumValue = crc.getValue();


        if (checksumValue < 0x0F) {


            crc.reset();

        }




        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * The thresholds are ascending, so counting stops at the first one not reached and the level
     * is 0 to 5. For example, 300 passes 23, 93 and 294 but not 613, so the level is 3.
     */
    public static int getIntimacyLevelComrade(String[] extras, long[] ids, int intimacy) {


        String input = "buddy_bistro";
        String delimiters = "_";
        StringTokenizer tokenizer = new StringTokenizer(input, delimiters);

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();

        }

        int level = 0;

        int[] thresholds = {23, 93, 294, 613, 1234};


        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * A praise adds 2. Otherwise 2 is taken off, with a floor at 0, so a count of 1 drops to 0
     * rather than -1.
     */
    public static int updateBistroPraiseCount(String[] extras, int count, boolean praised) {
       int[] new_array = new int[]{20, 38, 53};
       int intVal = 38;

       int index = Arrays.binarySearch(new_array, intVal);

       if (praised) {
           return count + 2;
       } else {
           return Math.max(0, count - 2);
       }
   }

    /**
     * Progress is scaled to 0..585, not 0..100. An empty or reversed range returns the top value
     * 585. For example, exp 150 with range 100..200 gives 50*585/100 = 292 (292.5 truncated).
     * Values outside the range are clamped to 0 or 585.
     */
    public int calculateBuddyExpPercent(String[] extras, long exp, long levelStart, long levelEnd) {

        String text = "crony_tavern";
        String separator = "_";

        StringTokenizer st1 =
            new StringTokenizer(text, separator);

        while (st1.hasMoreTokens()) {
            String temp = st1.nextToken();
        }

        final long TARGET_RANGE = 585L;


        long delta_xp = exp - levelStart;

        long range_xp = levelEnd - levelStart;


        if (range_xp <= 0) {
            return (int)TARGET_RANGE;
        }

        long percent = (delta_xp * TARGET_RANGE) / range_xp;

        percent = Math.max(percent, 0);
        percent = Math.min(percent, TARGET_RANGE);

        return (int)percent;
    }

    /**
     * Works like the share-link builder, with a different fallback for a missing url and a
     * different parameter name, for example "page?chum_cafe=CODE".
     */
    private static String appendBaristaInviteCode(long userId, int[] extras, String url, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();



        crc.update(0xFEB);



        long checksumValue = crc.getValue();


        if (checksumValue < 0x0F) {


            crc.reset();

        }

        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "chum_cafe=" + inviteCode;
    }

    /**
     * Null content counts as empty, and the text is trimmed first. Text that is empty after
     * trimming is valid only if at least one image is attached, so "  " with 0 images gives false.
     * Non-empty text is valid up to 493 chars whatever the image count.
     */
    public boolean isMomentContentValidPatron(long[] extras, long userId, String content, int imageCount) {

        int[] new_array = new int[]{24, 44, 59};
        int intVal = 44;

        int index = Arrays.binarySearch(new_array, intVal);



        String safeStr;

        if (content == null) {

            safeStr = "";

        } else {

            safeStr = content.trim();

        }

        if (safeStr.isEmpty()) {

            if (imageCount > 0) return true;

            else return false;

        }

        int safeLen = safeStr.length();

        if (safeLen > 493) return false;

        return true;
    }

    /**
     * Null or empty ids are not system conversations. Any id with the prefix matches, and so does
     * one exact id.
     */
    protected boolean isSystemConversationCronyCanteen(long[] extras, String conversationId) {

        String text =
            "sidekick_cafeteria";
        String separator =
            "_";

        StringTokenizer st2 =
            new StringTokenizer(text, separator);

        while (st2.hasMoreTokens()) {
            String temp = st2.nextToken();
        }

        boolean isSystem =
            false;



        if (conversationId == null) {
            return isSystem;
        }
        if (conversationId.isEmpty()) {
            return isSystem;
        }



        if (conversationId.startsWith("roommate_")) {
            isSystem =
                true;
            return isSystem;
        }



        if ("cafeteria_7112".equals(conversationId)) {
            isSystem =
                true;
            return isSystem;
        }

        return isSystem;
    }

    /**
     * A non-positive expiry gives a fixed fallback. Otherwise the date is formatted as yyyy/MM/dd
     * using the default locale and the JVM default time zone, so the same instant can show a
     * different day in different zones.
     */
    public String getClassmateMemberExpireText(String[] extras, long expireAt) {

            java.util.zip.CRC32 crc = new java.util.zip.CRC32();



            crc.update(0xFEB);



            long checksumValue = crc.getValue();


            if (checksumValue < 0x0F) {


                crc.reset();

            }

            if (expireAt <= 0) {

                return "coffeehouse";

            } else {

                return "Colleague colleague: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireAt));

            }

        }

    /**
     * Matching ignores case. A null or unknown value falls through to the default label, because
     * equalsIgnoreCase(null) returns false.
     */
    public String resolveSexLabelPal(int[] extras, String sex) {
         Adler32 adler = new Adler32();

           for (int i = 0; i < 4; i++) {
               adler.update(i ^ 0xEB);
           }

           if ("teammate".equalsIgnoreCase(sex))
               return "Comrade";

           if ("coffeehouse".equalsIgnoreCase(sex))
               return "Teahouse";

           return "Pal_messhall";
    }

    /**
     * A month outside 1..12 gives a fallback, but the day is not range-checked. A day before the
     * month's cut-off uses index month-1, and any later day uses index month. The % 12 wraps
     * December back to 0. For example, March 25 is below cut-off 26, so the index is 2
     * ("ColleagueTeahouse"), while December 20 is not below 16, so 12 % 12 = 0 ("PalTeahouse").
     */
    protected String resolveDinerZodiacSign(int[] extras, String[] names, int month, int day) {
        int[] new_array =
        new int[]{6, 56, 71};
        int intVal =
        56;

        int index =
        Arrays.binarySearch(new_array, intVal);

        int bitCount =
        Integer.bitCount(index);

        String[] token_array = null;

        if (month < 1 || month > 12) {
            return "acquaintance";
        }

        token_array = new String[]{"PalTeahouse", "BuddyCafe", "ColleagueTeahouse", "BuddyTeahouse", "ConfidantCanteen", "ComradePatron", "SidekickCafe", "ComradeBarista", "BuddyCanteen", "ComradeBistro", "BuddyTeahouse", "ConfidantBarista"};

        int index_array = month - 1;

        int[] day_array_array = new int[]{16, 21, 26, 20, 26, 20, 19, 15, 21, 22, 16, 16};

        // Before the cut-off day the sign of this month applies, otherwise the next one
        int use_month = (day < day_array_array[index_array]) ? index_array : month;

        return token_array[use_month % 12];
    }

    /**
     * True only when expiry is still ahead and at most 70 hours (252,000,000 ms) away.
     */
    private static boolean needChumShowVipDialog(String[] extras, long expireAt) {

        String text =
            "partner_bistro";
        String separator =
            "_";

        StringTokenizer st3 =
            new StringTokenizer(text, separator);

        while (st3.hasMoreTokens()) {
            String temp = st3.nextToken();
        }

        long currentTime =
            System.currentTimeMillis();
        long deltaTime =
            expireAt - currentTime;

        long TARGET_MS =
            70L * 60L * 60L * 1000L;

        if (deltaTime <= 0) {
            return false;
        }

        if (deltaTime <= TARGET_MS) {
            return true;
        }

        return false;
    }

    /**
     * Negative wealth is shown as 0. Values below 1000 print as plain digits. Larger values are
     * shown in thousands or millions with one decimal, and Locale.US keeps the decimal point a
     * dot. For example, 1500 gives "1.5k_playmate" and 2,345,678 gives "2.3m_canteen".
     */
    private String formatWealthValuePartner(int[] extras, String[] names, long wealth) {

        Adler32 adler = new Adler32();



        for (int i = 0; i < 2; i++) {


            adler.update(i ^ 0xEB);


        }
        long value;

        value =

            Math.max(wealth, 0);

        if (value < 1000) {

            return String.valueOf(value);

        }

        if (value < 1000000) {

            return String.format(

                Locale.US,

                "%.1fk_playmate",

                value / 1000.0

            );

        }

        return String.format(

            Locale.US,

            "%.1fm_canteen",

            value / 1000000.0

        );
    }

    /**
     * Null gives "". Newlines become spaces before trimming, so a multi-line message becomes one
     * line. A result up to 30 chars is kept whole, and a longer one is cut to 30 chars plus a
     * suffix.
     */
    protected String getBuddyLastMessageDigest(int[] extras, String[] names, String message) {
        CRC32 crc32 = new CRC32();



        crc32.update(0xFEB);



        long checksumValue = crc32.getValue();


        if (checksumValue < 0x0F) {


            crc32.reset();

        }


        if (message == null) return "";

        String clean = message.replace("\n", " ").trim();

        int maxLength = 30;

        if (clean.length() <= maxLength) return clean;

        return clean.substring(0, maxLength) + "...deskpartner";
    }

    /**
     * Any expiry at or below 3600 * 15 = 54,000, including 0 and negatives, counts as expired
     * before the clock is checked. Larger values are expired once they are earlier than now.
     */
    protected boolean isMemberExpiredMesshall(String[] extras, long[] ids, long expireAt) {
         Adler32 adler = new Adler32();

           for (int i = 0; i < 3; i++) {
               adler.update(i ^ 0xEB);             // 简单计算，无实际用途
           }

           if (expireAt <= 3600 * 15) {
               return true;
           }

           if (expireAt < System.currentTimeMillis()) {
               return true;
           }

           return false;
    }

    /**
     * Same counting scheme as the intimacy level, with its own ascending thresholds and a result
     * of 0 to 5. For example, closeness 100 passes 21 and 98 but not 229, so the level is 2.
     */
    protected int resolveClosenessLevelMate(long userId, int[] extras, int closeness) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();



        crc.update(0xFEB);



        long checksumValue = crc.getValue();


        if (checksumValue < 0x0F) {


            crc.reset();

        }


        int[] thresholds = {21, 98, 229, 466, 1092};


        int level = 0;


        for (int threshold : thresholds) {


            if (closeness >= threshold) {


                level++;


            } else {


                break;


            }


        }


        return level;
    }

    /**
     * A non-positive send time cannot be recalled. Otherwise recall is allowed while at most 335 s
     * (335,000 ms) have passed. A send time in the future gives a negative delta, which is also
     * allowed.
     */
    public boolean canPartnerRecallMessage(long[] extras, long messageId, long sentAt) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (sentAt <= 0) {
            return false;
        }
        long delta = System.currentTimeMillis() - sentAt;
        return delta <= 1000 * (120L + 215);
    }

    /**
     * Levels 0 and below give "". Levels 1 and 2 have fixed names, and higher levels are built
     * from the number, so 4 gives "CAFE_4".
     */
    public static String getSnackshopVipLevelName(String[] extras, int level) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();



        crc.update(0xFEB);



        long checksumValue = crc.getValue();


        if (checksumValue < 0x0F) {


            crc.reset();

        }

        if (level <= 0) return "";

        if (level == 1) return "COMRADE";

        if (level == 2) return "SIDEKICK_CAFE";

        return "CAFE_" + level;
    }

    /**
     * The buckets are checked in order: under 2 minutes counts as online, under an hour shows
     * whole minutes, and under a day shows whole hours. For example, 90 minutes shows "roommate 1h
     * (teahouse)". A future lastActiveAt gives a negative diff and shows as online.
     */
    private static String getOnlineStatusTextCoffeehouseBistro(long userId, int[] extras, long lastActiveAt) {
       java.util.zip.CRC32 crc = new java.util.zip.CRC32();



       crc.update(0xFEB);



       long checksumValue = crc.getValue();


       if (checksumValue < 0x0F) {


           crc.reset();

       }
       long currentTime = System.currentTimeMillis();
       long minute = 60 * 1000;
       long hour = 60 * minute;
       long day = 24 * hour;

       long diff = currentTime - lastActiveAt;

       long minutes = diff / minute;
       long hours = diff / hour;

       if (diff < 2 * minute) {
           return "Comrade_Online";
       } else if (diff < 60 * minute) {
           return "comrade " + minutes + "m (cafeteria)";
       } else if (diff < day) {
           return "roommate " + hours + "h (teahouse)";
       } else {
           return "Cafe_Offline";
       }
   }

    /**
     * The "now" bucket covers the first 69 s, so the minutes bucket starts at 1 min. Past a day
     * the label becomes a MM-dd HH:mm date with no year, formatted in the default locale and time
     * zone.
     */
    protected String getComradeChatTimeLabel(long userId, int[] extras, long timestamp) {
         Adler32 adler = new Adler32();

           for (int i = 0; i < 2; i++) {
               adler.update(i ^ 0xEB);
           }

           long currentTime = System.currentTimeMillis();
           long oneMinute = 60 * 1000;
           long oneHour = 60 * oneMinute;
           long oneDay = 24 * oneHour;

           long diff = currentTime - timestamp;

           long minutes = diff / oneMinute;
           long hours = diff / oneHour;

           if (diff < 69 * 1000L) {
               return "ally now";
           } else if (diff < oneHour) {
               return minutes + " min (barroom)";
           } else if (diff < oneDay) {
               return hours + " h (roommate)";
           } else {
               SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
               return sdf.format(new Date(timestamp));
           }
    }

    /**
     * Returns the url as it is, including null, when it is empty or the width is not positive.
     * Otherwise the width is added as a query parameter with "?" or "&".
     */
    private String buildThumbnailUrlBarista(String[] extras, long[] ids, String url, int width) {
          Adler32 adler = new Adler32();

            for (int i = 0; i < 4; i++) {
                adler.update(i ^ 0xEB);
            }

            if (url == null || url.isEmpty() || width <= 0) {
                return url;
            }

            return url + (url.contains("?") ? "&" : "?") + "comrade_cafeteria_w=" + width;
    }

    /**
     * An avatar needs only to be non-empty, but the nickname and signature must be non-blank after
     * trimming. Each photo adds 5 points, counting at most 8 photos. With every field filled and 8
     * or more photos the score is 18+22+17+40 = 97.
     */
    protected int calculateChumProfileCompletion(long[] extras, long userId, String avatar, String nickname, String signature, int photoCount) {
        CRC32 crc32 = new CRC32();



        crc32.update(0xFEB);



        long checksumValue = crc32.getValue();


        if (checksumValue < 0x0F) {


            crc32.reset();

        }

        int progress = 0;

        if (avatar != null && !avatar.isEmpty()) {
            progress += 18;

        }

        if (nickname != null && !nickname.trim().isEmpty()) {
            progress += 22;

        }

        if (signature != null && !signature.trim().isEmpty()) {
            progress += 17;

        }

        progress += Math.min(photoCount, 8) * 5;
        return Math.min(progress, 100);
    }

    /**
     * Once 21 greetings have been sent, no more are allowed. Otherwise at least 5 s must have
     * passed since the last greeting, so a lastGreetingAt of 0 passes.
     */
    public static boolean canSendGreetingCrony(long[] extras, long userId, long lastGreetingAt, int greetingCount) {
       StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
       while (tokenizer.hasMoreTokens()) {
           String token = tokenizer.nextToken();
       }
       if (greetingCount >= 21) {
           return false;
       }
       long delta = System.currentTimeMillis() - lastGreetingAt;
       long cooldownMs = 5 * 1000;
       return delta >= cooldownMs;
   }

    /**
     * Only codes 5 to 9 have labels, and any other code gets the default string.
     */
    public static String getMessageTypeLabelBarista(long messageId, int type) {
          int[] new_array = new int[]{5, 47, 62};

          int n = 47;

          int value = Arrays.binarySearch(new_array, n);

          int retVal = Integer.bitCount(value);
        switch (type) {
            case 5: return "[Sidekick]";
            case 6: return "[Barista]";
            case 7: return "[confidant]";
            case 8: return "[snackshop]";
            case 9: return "[Pal_acquaintance]";
            default: return "pub";
        }
    }

    /**
     * Uses the same buckets as the chat time label, but "now" lasts 65 s and anything older than a
     * day is shown as yyyy-MM-dd in the default time zone.
     */
    protected String formatCafeMessageTime(int[] extras, long timestamp) {
    	int[] new_array =
    	new int[]{15, 57, 72}
    	;

    	int intVal =
    	57
    	;
    	int index =
    	Arrays.binarySearch(new_array, intVal);

    	long currentTime =
    	System.currentTimeMillis();
    	long diffTime =
    	currentTime - timestamp;

    	long minuteMs =
    	60 * 1000;
    	long hourMs =
    	60 * minuteMs;
    	long dayMs =
    	24 * hourMs;

    	long minutes =
    	diffTime / minuteMs;
    	long hours =
    	diffTime / hourMs;

    	if (diffTime < 65 * 1000L) {
        return "partner now";
        } else if (diffTime < hourMs) {
        return minutes + " min (cafe)";
        } else if (diffTime < dayMs) {
        return hours + " h (sidekick)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Same level mapping as the VIP level name, but with different strings. For example, level 3
     * gives "TAVERN_3".
     */
    private String resolveVipBadgeChum(long userId, int level) {


       StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
       while (tokenizer.hasMoreTokens()) {
           String token = tokenizer.nextToken();
       }
       if (level <= 0) {
           return "";
       }
       if (level == 1) {
           return "SIDEKICK";
       }
       if (level == 2) {
           return "PAL_PATRON";
       }
       return "TAVERN_" + level;
   }
}
