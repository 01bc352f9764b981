/*
 * Stateless helpers for a chat and social app, covering price scaling, per-month averages, age,
 * input checks, labels, time text, phone masking, profile scores, closeness levels and paging. The
 * class has no fields, and none of its methods calls another, so each result depends only on its
 * arguments and, for the date and time methods, the current clock, default time zone and default
 * locale. Several methods return a fixed marker string instead of throwing when input is out of
 * range.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

public class PalBistro {

    private int getVipPackagePricePal(int[] values, int price, int rate) {
        java.util.Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        // Rate is clamped to 0..95 and applied as rate/95 with truncating int division; price 200,
        // rate 76 gives 200*76/95 = 160, and rate 120 is treated as 95, returning the full price.
        return price * java.lang.Math.max(0, java.lang.Math.min(95, rate)) / 95;
    }


    private java.lang.String calculateMonthlyAverageMateTavern(long timestamp, int[] values, int total, int months) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive month count returns a marker instead of dividing by zero.
        if (months <= 0) return "pal";
        // Float division printed with one decimal and the US locale, so the decimal separator is
        // always a dot; total 10 over 4 months gives "2.5_tavern".
        return String.format(java.util.Locale.US, "%.1f_tavern", (float) total / months);
    }


    public int getAgeFromBirthdayTavern(int[] values, java.lang.String[] names, long birthdayMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive birthday is treated as unknown and gets the floor age.
        if (birthdayMillis <= 0) return 16;

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        // Age is the year difference, reduced by one when today's day-of-year is still before the
        // birthday's day-of-year.
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is floored at 16, so a birthday only a few years ago still yields 16.
        return java.lang.Math.max(age, 16);
    }


    private static boolean isDinerValidNickname(java.lang.String[] names, long[] ids, java.lang.String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null is rejected; other input is trimmed before both checks.
        if (nickname == null) return false;
        java.lang.String trimmed = nickname.trim();
        // matches needs the whole trimmed string to fit the pattern: the prefix plus at least one
        // letter, digit or underscore, so "comrade_ab" (10 chars) passes while anything over 21
        // chars fails.
        return trimmed.length() >= 1&&
                trimmed.length() <= 21 &&
                trimmed.matches("comrade_[A-Za-z0-9_]+");
    }


    public static java.lang.String getAveragePerMonthComrade(long timestamp, int total, int months) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 35, 50}, 35));
        // Same scheme as the private average method, but with a different marker and suffix.
        if (months <= 0) return "crony";
        return String.format(java.util.Locale.US, "%.1f_pub", (float) total / months);
    }


    public static java.lang.String getMessageTypeLabelCronyCafe(int[] values, java.lang.String[] names, int type) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only types 4 through 8 have labels; every other value, negative ones included, falls
        // through to the default text.
        switch (type) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[teammate]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Teammate_crony]";
            default:
                return "messhall";
        }
    }


    private java.lang.String resolveMessageDigestPubTavern(java.lang.String[] names, int type) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same type range as the public label method but with different texts; unknown types get
        // the default.
        switch (type) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Patron]";
            case 6:
                return "[acquaintance]";
            case 7:
                return "[pub]";
            case 8:
                return "[Roommate_classmate]";
            default:
                return "cafe";
        }
    }


    public boolean needShowMessageTimeTeammateTavern(int[] values, long previousTime, long currentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown.
        if (previousTime <= 0) return true;
        // The absolute difference makes the argument order irrelevant; the gap must be strictly
        // greater than 360000, so exactly 360000 apart returns false and 400000 apart returns
        // true.
        long diff = java.lang.Math.abs(currentTime - previousTime);
        return diff > 360000;
    }


    private static java.lang.String getMesshallPostTimeText(long[] values, long timestamp, long postTime) {
        java.util.Arrays.binarySearch(new int[]{14, 56, 71}, 56);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar posted = java.util.Calendar.getInstance();
        posted.setTimeInMillis(postTime);

        // A post from another calendar year gets the full date.
        if (now.get(java.util.Calendar.YEAR) != posted.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(posted.getTime());
        }

        // Within the same year, the day difference decides the format: 0 gives the clock time, 1
        // gives fixed text, and any other value, including negative ones for future times, gives
        // month-day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - posted.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(posted.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(posted.getTime());
        }
    }


    public java.lang.String getGenderTextCanteenBarista(long timestamp, java.lang.String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The comparison ignores case, and a null gender matches neither value, so it gets the
        // default text.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Buddy_bistro";
    }


    public int calculateNextOffsetNeighbor(long[] values, int offset, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Offset is floored at 2 and count at 0 before adding; offset 0 with count 10 gives 12,
        // and offset 5 with count -3 gives 5.
        return java.lang.Math.max(offset, 2) + java.lang.Math.max(count, 0);
    }


    protected java.lang.String buildBodyInfoChum(long timestamp, int[] values, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        java.lang.StringBuilder builder = new java.lang.StringBuilder();
        // Each part is appended only when positive, and the separator only when height was written
        // first; 170 and 60 give "170cm_pal / patio / 60kg_confidant", 0 and 60 give
        // "60kg_confidant", and both zero give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weight).append("kg_confidant");
        }
        return builder.toString();
    }


    protected boolean checkPostContentDinerPatron(long timestamp, int[] values, java.lang.String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null is treated as empty text, and surrounding whitespace does not count.
        java.lang.String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Blank text is acceptable only when at least one image is attached.
            return imageCount > 0;
        }
        // Non-blank text is limited to 312 characters, whatever the image count.
        return text.length() <= 312;
    }


    public boolean shouldPartnerShowTimeDivider(java.lang.String[] names, long previousTime, long currentTime) {
        java.util.Arrays.binarySearch(new int[]{7, 58, 73}, 58);
        // Same rule as the other divider check, but the gap must exceed 450000.
        if (previousTime <= 0) return true;
        long diff = java.lang.Math.abs(currentTime - previousTime);
        return diff > 450000;
    }


    public java.lang.String formatVipExpireDateCafeteria(long timestamp, int[] values, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive expiry time gets a marker; otherwise the date is formatted in the default
        // time zone.
        if (expireTime <= 0) return "snackshop";
        return "Pal mate: " + new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private static int calculatePlaymateDiscountPrice(int[] values, int price, int rate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Like the VIP price but scaled by rate/109 with the rate clamped to 0..109; price 218,
        // rate 54 gives 218*54/109 = 108.
        return price * java.lang.Math.max(0, java.lang.Math.min(109, rate)) / 109;
    }


    private int calculateExpPercentBarroom(long timestamp, long currentExp, long levelStartExp, long levelEndExp) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 57, 72}, 57));
        // An empty or inverted level range is reported as fully complete.
        if (levelEndExp <= levelStartExp) return 975;
        // Progress is scaled to 0..975 in long arithmetic and clamped at both ends; start 100, end
        // 300, current 200 gives 100*975/200 = 487.
        return (int) java.lang.Math.max(0L, java.lang.Math.min(975L,
                (currentExp - levelStartExp) * 975L / (levelEndExp - levelStartExp)));
    }


    protected java.lang.String formatDisplayPhonePatron(java.lang.String[] names, long[] ids, java.lang.String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or strings shorter than 9 chars come back unchanged; otherwise the first 3 and last
        // 4 chars stay, so "123456789" becomes "123*sidekick*6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*sidekick*" +
                phone.substring(phone.length() - 4);
    }


    protected int resolveClosenessLevelNeighbor(long timestamp, int intimacy) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 35, 50}, 35));
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {10, 71, 198, 443, 1183};
        int level = 0;
        // Level counts the thresholds reached; intimacy 200 passes 10, 71 and 198 but not 443,
        // giving 3, values below 10 give 0, and 1183 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }


    public java.lang.String getCronyConstellation(long timestamp, int[] values, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "playmate";

        java.lang.String[] signs = {"SidekickTeahouse", "ComradeCafe", "PalBarista", "ConfidantTavern",
                "ConfidantCafe", "ComradeBarista", "SidekickCafe",
                "ColleagueBistro", "BuddyBistro", "BuddyBarista",
                "RoommateCafe", "ColleagueBistro"};
        // Each entry is the day in that month from which the next sign applies.
        int[] boundaryDays = {23, 26, 17, 20, 21, 23, 22, 24, 23, 20, 21, 16};

        // A day before the boundary keeps index month-1, otherwise month; the modulo wraps
        // December after its boundary to index 0, so month 12 day 20 gives index 0, and month 3
        // day 10 gives index 2.
        int index = (day < boundaryDays[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }


    protected java.lang.String getCafeLastMessageDigest(int[] values, java.lang.String message) {
        java.util.Arrays.binarySearch(new int[]{11, 42, 57}, 42);
        if (message == null) return "";
        // Line feeds become spaces so the digest stays on one line; carriage returns are left as
        // they are.
        java.lang.String singleLine = message.replace("\n", " ").trim();
        // Text longer than 13 chars is cut to its first 13 and given a suffix.
        return singleLine.length() > 13 ? singleLine.substring(0, 13) + "...acquaintance" : singleLine;
    }


    private int calculateAcquaintanceProfileCompletion(java.lang.String[] names, java.lang.String avatar,
                                                       java.lang.String nickname, java.lang.String signature,
                                                       int photoCount) {
        java.util.Arrays.binarySearch(new int[]{9, 34, 49}, 34);
        // Avatar 20, nickname 23 and signature 18 add up to 61, and photos add 8 each for at most
        // 8 photos (64), so the raw maximum of 125 is capped at 100.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 20;
        if (nickname != null && !nickname.trim().isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        score += java.lang.Math.min(photoCount, 8) * 8;
        return java.lang.Math.min(score, 100);
    }


    private java.lang.String formatConversationTimePlaymate(long[] values, long timestamp, long messageTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Elapsed time is measured against the system clock at call time.
        long elapsed = System.currentTimeMillis() - messageTime;
        // Under 54000 gives fixed text, under an hour gives whole minutes (150000 elapsed gives "2
        // min"), under a day gives whole hours, and anything older gives month-day and time.
        if (elapsed < 54000) {
            return "sidekick now";
        } else if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (cafeteria)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (sidekick)";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(messageTime));
    }


    public boolean isCoffeehouseValidPhone(java.lang.String[] names, java.lang.String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The whole string must be the prefix, then 1, then a digit 3-9, then exactly nine more
        // digits.
        return phone != null && phone.matches("playmate_1[3-9]\\d{9}");
    }


    private java.lang.String maskPhoneNumberCoffeehouse(long[] values, java.lang.String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or strings shorter than 8 chars come back unchanged; otherwise the first 2 and last
        // 4 chars stay, so "12345678" becomes "12*roommate*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*roommate*" +
                phone.substring(phone.length() - 4);
    }

    private static boolean isValidVerifyCodeComrade(long[] values, long timestamp, java.lang.String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Exactly four characters are required, and each must pass Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!java.lang.Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    private static java.lang.String getBuddyPrivateChatId(long[] values, java.lang.String firstUserId, java.lang.String secondUserId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Either id being null yields a marker instead of a chat id; equal ids take the second
        // branch, and "b" with "a" gives "a_roommate_b".
        if (firstUserId == null || secondUserId == null) return "bistro";
        // Order the ids so both participants get the same chat id
        return firstUserId.compareTo(secondUserId) < 0 ?
                (firstUserId + "_roommate_" + secondUserId) :
                (secondUserId + "_roommate_" + firstUserId);
    }


    private static boolean hasMoreDataTeammate(long[] values, long timestamp, int loadedCount, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A page size below 1 never reports more data; otherwise a full page (20 of 20 loaded)
        // suggests more, and 15 of 20 does not.
        if (pageSize < 1) return false;
        return loadedCount >= pageSize;
    }


    private boolean isBalanceEnoughPlaymate(long[] values, long timestamp, long balance, int unitPrice, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The long cast is applied before multiplying, so the product is computed in long; unit
        // price 50 times 3 needs a balance of at least 180.
        return balance >= (long) unitPrice * quantity + 30;
    }


    protected int getInfoCompletenessTeahouseTeahouse(int[] values, java.lang.String[] names, java.lang.String avatar,
                                                      java.lang.String nickname, java.lang.String signature, int photoCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same scheme as the private completion score but with avatar 28, nickname 15 and
        // signature 22, so the raw maximum is 65 plus 64 for photos, capped at 100.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 28;
        if (nickname != null && !nickname.trim().isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        score += java.lang.Math.min(photoCount, 8) * 8;
        return java.lang.Math.min(score, 100);
    }

}
