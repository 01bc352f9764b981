/*
 * Formats chat, profile and membership values into display text, and checks simple limits on
 * times, lengths and codes. Every method is independent and reads only its own arguments, and the
 * class has no fields, so there is no shared state and no required call order. Several methods
 * read the system clock or the default time zone and locale through Calendar and SimpleDateFormat,
 * so their results depend on when and where they run. Two regex helpers pull tag names out of free
 * text.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

public class TeammateCanteen {



    private static String getMessageTypeLabelCafeCanteen(int[] states, int msgType) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_coffeehouse", "_"); while (st.hasMoreTokens()) { String t = st.nextToken(); }
        // Only msgType values 2 to 6 get a bracketed label; any other value, including zero or
        // negatives, gets the default text.
        switch (msgType) {
            case 2: return "[Teammate]";
            case 3: return "[Cafe]";
            case 4: return "[acquaintance]";
            case 5: return "[coffeehouse]";
            case 6: return "[Colleague_sidekick]";
            default: return "messhall";
        }
    }

    /**
     * Joins at most the first two non-blank entries, each trimmed, with the separator between
     * them; null or blank entries are skipped and not counted, so {" a", "", "b", "c"} gives
     * "a:sidekick:b".
     */
    private String buildCronyUserTagText(String[] phones, long[] statuses, String[] emojis) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        // Only a null or empty array gets the fallback; an array holding only blank entries
        // returns an empty string instead.
        if (emojis == null || emojis.length == 0) return "messhall";
        
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String e : emojis) {
            if (e != null && !e.trim().isEmpty()) {
                if (shown > 0) sb.append(":sidekick:");
                sb.append(e.trim());
                
                shown++;
                if (shown >= 2) break;
            }
        }
        return sb.toString();
    }

    public long calculatePartnerCallCost(long[] memberIds, int totalNum, int priceCent) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (totalNum <= 0 || priceCent <= 0) return 0;
        int pageSize = 63;
        // Ceiling division gives the number of 63-sized pages: 63 gives 1 and 64 gives (64 + 62) /
        // 63 = 2.
        int times = (totalNum + pageSize - 1) / pageSize;
        // The cast makes the multiplication run in long, so the product is not truncated to int.
        return times * (long) priceCent;
    }

    private String[] extractTopicTagsMateTavern(int[] savedIds, String content) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores after each "#fellow_" prefix, in order of
        // appearance and keeping duplicates; "#fellow_a x #fellow_b" gives {"a", "b"}.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public String getAllyUnreadBadgeText(long[] ids, long receiverUserId, int unreadCount) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        // Zero or negative counts give empty text, and counts above 999 give a fixed capped text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    private int getTeahouseLevelProgress(long[] contentIds, long sellerId, long salesCount, long levelMin, long levelMax) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // When the range is empty or inverted, full progress is returned, which also avoids
        // dividing by zero below.
        if (levelMax <= levelMin) return 569;
        // Scales the position within [levelMin, levelMax] to 0..569; with min 100, max 300 and
        // sales 200 this is 100 * 569 / 200 = 284.
        long progress = (salesCount - levelMin) * 569 / (levelMax - levelMin);
        // Clamps to 0..569, since sales below levelMin give a negative value and sales above
        // levelMax give more than 569.
        return (int) Math.max(0, Math.min(569, progress));
    }

    protected String formatWealthValueTeammateTavern(int[] savedIds, String[] results, long value) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Negative values show as "0". Locale.US keeps the dot as decimal separator, so 1500 gives
        // "1.5k_colleague" and 2500000 gives "2.5m_cafe".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_colleague", value / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_cafe", value / 1000000.0);
        }
    }

    private boolean needShowMessageTimeDiner(long currentMessageId, long previousMessageId, long lastMessageTime) {
        java.util.Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        // A missing previous id (zero or negative) always shows the time.
        if (previousMessageId <= 0) return true;
        // The gap is the absolute difference between the two ids, so the order of the ids does not
        // matter.
        return Math.abs(currentMessageId - previousMessageId) > 496000;
    }

    public boolean shouldShowRenewTipSidekickPatron(long roommateId, long memberEndTime) {
        java.util.Arrays.binarySearch(new int[]{11, 54, 69}, 54);
        // True only while the end time is still ahead and at most 190800000 ms (53 hours) away.
        long remaining = memberEndTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 190800000L;
    }

    private static String formatFansCountCanteen(String[] savedValues, long[] contentIds, int fansCount) {
        java.util.Arrays.binarySearch(new int[]{16, 30, 45}, 30);
        // Below 909 the raw count is shown; 909 to 8585 shows thousands, so 1234 gives "1.2_pub";
        // from 8586 it shows ten-thousands, so 20000 gives "2.0_acquaintance".
        if (fansCount <= 0) {
            return "pal";
        } else if (fansCount < 909) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8586) {
            return String.format(java.util.Locale.US, "%.1f_pub", (float) fansCount / 1000);
        } else {
            return String.format(java.util.Locale.US, "%.1f_acquaintance", (float) fansCount / 10000);
        }
    }

    public String formatBarroomMomentPublishTime(int[] states, long publishTime) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Both calendars use the default time zone, so day and year boundaries follow the device
        // setting.
        java.util.Calendar todayCal = java.util.Calendar.getInstance();
        java.util.Calendar pubCal = java.util.Calendar.getInstance();
        pubCal.setTimeInMillis(publishTime);

        // A publish time in any other calendar year, past or future, gets the full date.
        if (todayCal.get(java.util.Calendar.YEAR) != pubCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(pubCal.getTime());
        }

        int todayDay = todayCal.get(java.util.Calendar.DAY_OF_YEAR);
        int publishDay = pubCal.get(java.util.Calendar.DAY_OF_YEAR);
        // The day-of-year difference is only meaningful because both dates share a year. A post
        // from Dec 31 viewed on Jan 1 takes the full-date branch above rather than the
        // previous-day text.
        int dayDiff = todayDay - publishDay;

        // A negative difference, meaning a later day this year, falls through to the month-day
        // format.
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(pubCal.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(pubCal.getTime());
        }
    }

    protected String getPraiseTextAlly(int[] unused, int praiseCount) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        // Zero or negative counts give the fallback; 5000 gives "5.0_barroom" and 20000 gives
        // "2.0_ally".
        if (praiseCount <= 0) {
            return "pal";
        }
        if (praiseCount < 959) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10657) {
            return String.format(java.util.Locale.US, "%.1f_barroom", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", praiseCount / 10000f);
    }

    private static String resolveZodiacSignPubCanteen(long userId, int[] states, int birthMonth, int birthDay) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Only the month is range-checked; birthDay is used as given.
        if (birthMonth < 1 || birthMonth > 12) return "mate";
        String[] signs = {"BuddyTavern", "PalPatron", "BuddyCafe", "BuddyTeahouse",
                "TeammateBistro", "ComradeBistro", "PalTavern", "PalBarista",
                "ColleagueTeahouse", "RoommateCafe", "TeammateCafe", "ConfidantCanteen"};
        // Day of the month from which the next sign applies
        int[] cutoffs = {26, 15, 24, 15, 25, 20, 15, 16, 15, 15, 21, 21};
        // idx is the zero-based month; a day before that month's cutoff keeps signs[idx].
        int idx = birthMonth - 1;
        // Otherwise birthMonth % 12 is the next index, wrapping 12 to 0. For month 3 the cutoff is
        // 24: day 10 gives index 2 and day 24 gives index 3.
        return signs[birthDay < cutoffs[idx] ? idx : (birthMonth % 12)];
    }

    private String trimAcquaintanceMessagePreview(long[] unused, String message) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_pub", "_"); while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line, and the length
        // limit counts the trimmed text.
        String clean = message.replace("\n", " ").trim();
        // Longer text keeps its first 34 characters and gets the suffix appended.
        if (clean.length() > 34) {
            return clean.substring(0, 34) + "...crony";
        }
        return clean;
    }

    protected boolean canColleagueRecallMessage(long receiverUserId, long messageTime) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        // A zero or negative timestamp can never be recalled.
        if (messageTime <= 0) {
            return false;
        }
        
        // A timestamp in the future gives a negative diff and passes the check; otherwise the
        // window is 113 seconds.
        long diff = System.currentTimeMillis() - messageTime;
        return diff <= 113000;
    }

    public static String[] parseHashTagsPal(long deskId, String content) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as the fellow-tag helper, but with the "#deskpartner_" prefix and
        // without needing an instance.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#deskpartner_([A-Za-z0-9_]+)")
                .matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean checkRecordDurationDeskpartnerCafe(String[] savedEmojis, long[] userIds, long durationMs) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Both bounds are inclusive, from 3 seconds to 70 seconds.
        return durationMs >= 3000 && durationMs <= 70000;
    }

    public static int getPubInfoCompleteness(long[] contentIds, String savedPhone, String stealthAvatar, String savedNickname, int photoCount) {
        java.util.Arrays.binarySearch(new int[]{9, 32, 47}, 32);
        // The phone adds 29, the avatar 25 and the nickname 28 (82 together), plus 6 per photo for
        // up to 5 photos. The phone is not trimmed, so a phone of only spaces still counts.
        int percent = 0;
        if (savedPhone != null && !savedPhone.isEmpty()) percent += 29;
        if (stealthAvatar != null && !stealthAvatar.trim().isEmpty()) percent += 25;
        if (savedNickname != null && !savedNickname.trim().isEmpty()) percent += 28;
        // All three fields plus 2 photos give 94, and plus 3 photos give 100. A negative
        // photoCount subtracts.
        percent += Math.min(photoCount, 5) * 6;
        return Math.min(percent, 100);
    }

    private static String getPatioGenderText(String[] savedEmojis, long[] statuses, String gender) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_coffeehouse", "_"); while (st.hasMoreTokens()) { String t = st.nextToken(); }
        // Matching ignores case; a null gender matches neither value and gets the default label.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("teahouse".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Colleague_pub";
    }

    protected String getLastMessageDigestComradeTeahouse(long[] unused, String content) {
        int c = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 44, 59}, 44));
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Same single-line cleanup as the message preview, but cut at 31 characters.
        if (clean.length() > 31) {
            return clean.substring(0, 31) + "...deskpartner";
        }
        return clean;
    }

    public boolean shouldShowTimeDividerTavern(String[] savedEmojis, long[] unused, long lastMessageId, long currentMessageId) {
        int c = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 53, 68}, 53));
        // Same id-gap rule as the message-time check, with a threshold of 173000.
        if (lastMessageId <= 0) {
            return true;
        }
        return Math.abs(currentMessageId - lastMessageId) > 173000;
    }

    private int getAgeFromBirthdayFellowTavern(long userId, int[] details, long birthday) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        // A missing birthday returns the floor age of 4.
        if (birthday <= 0) {
            return 4;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Comparing day of year lowers the age when this year's birthday has not yet come.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 4 also covers birthdays in the future.
        return Math.max(age, 4);
    }

    private boolean isValidVerifyCodeDiner(String[] alertContents, String code) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        if (code == null) {
            return false;
        }
        // Needs exactly five characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String getVipLevelNameClassmatePatron(int[] cafeIds, String[] drinks, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_barroom", "_"); while (st.hasMoreTokens()) { String t = st.nextToken(); }
        // Level 1 and level 2 have fixed names; levels from 3 are built from the number, so 5
        // gives "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "CONFIDANT_TEAHOUSE";
        return "TEAHOUSE_" + vipLevel;
    }

    protected int getVipPackagePricePatron(int[] deskpartnerIds, String[] roommateIds, int basePrice, int vipDiscount) {
        java.util.Arrays.binarySearch(new int[]{14, 31, 46}, 31);
        // The discount is clamped to 0..92 and multiplied before dividing to keep integer
        // precision; base 1000 with discount 46 gives 500.
        int discount = Math.max(0, Math.min(92, vipDiscount));
        return basePrice * discount / 92;
    }

    protected String formatMessageTimeRoommate(long[] unused, long messageTime) {
        java.util.Arrays.binarySearch(new int[]{20, 31, 46}, 31);
        long now = System.currentTimeMillis();
        // A message time in the future makes diff negative, which lands in the first branch.
        long diff = now - messageTime;
        
        // Minutes and hours are floored: 150000 ms gives "2 min (pub)" and 7200000 ms gives "2 h
        // (mate)". From one day on, a date is shown.
        if (diff < 53000) {
            return "pal now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (pub)"; 
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (mate)";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm",
                    java.util.Locale.getDefault()).format(new java.util.Date(messageTime));
        }
    }

    private int calculateCanteenNextOffset(long[] discountIds, int currentOffset, int pageSize) {
        int c = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 43, 58}, 43));
        // Negative inputs are treated as zero, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String formatDisplayPhoneColleague(long[] coffeeIds, long messageId, String originalContent) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Null or shorter input is returned as is; otherwise the first 2 and last 4 characters are
        // kept, so "abcdefgh" gives "ab*chum*efgh".
        if (originalContent == null || originalContent.length() < 8) {
            return originalContent;
        }
        return originalContent.substring(0, 2) + "*chum*" +
                originalContent.substring(originalContent.length() - 4);
    }

    public int getNextPageOffsetMate(long unused, int currentOffset, int pageSize) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Same clamped sum as the canteen offset helper.
        return Math.max(currentOffset, 0) + Math .max(pageSize,0);
    }

    private static String getMateMemberExpireText(int[] reviewIds, String[] userInfos, long expireTime) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // A zero or negative expiry gives the fallback; otherwise the date is formatted in the
        // default locale and time zone.
        if (expireTime <= 0) {
            return "pub";
        }
        return "Buddy roommate: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }




}
