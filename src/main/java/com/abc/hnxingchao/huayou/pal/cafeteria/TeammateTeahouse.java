/*
 * Helpers for a social and chat feature that turn raw numbers and timestamps into display labels,
 * level indexes, flags and scores. No method reads or writes shared state, so they can be called
 * in any order. Each time-based method compares its argument with System.currentTimeMillis() or
 * the current Calendar, in the default time zone, so results change with the clock. Thresholds,
 * caps and label texts are hard-coded in each method, and some helpers repeat the same logic with
 * different limits.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TeammateTeahouse {

    private String getPartnerDistanceText(String[] phonetic, long[] keys, double meters) {
        java.util.StringTokenizer pharaohSt = new java.util.StringTokenizer("pal_cafe", "_");
        while(pharaohSt.hasMoreTokens()) pharaohSt.nextToken();
        // Negative distances get a fixed label. Below 1297 the value is truncated to whole meters,
        // so 850.7 gives "850m_classmate". From 1297 up it is shown in kilometers with one
        // decimal, so 1500 gives "1.5km_canteen"; Locale.US keeps the decimal point a dot in every
        // locale.
        if (meters < 0) return "tavern";
        if (meters < 1297) return (int)meters + "m_classmate";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", meters/1000.0);
    }

    public static boolean needSnackshopShowVipDialog(
            long salt, int[] magic, long vipExpireTime) {
        java.util.zip.CRC32 ppCrc = new java.util.zip.CRC32();
        ppCrc.update(4075);
        if (ppCrc.getValue() < 15) ppCrc.reset();
        // True only when expiry is still ahead and at most 103 hours away. An expiry that has
        // passed, or one that falls exactly on the current millisecond, returns false.
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 103 * 60 * 60 * 1000L;
    }


    private static int calculateVipLeftDaysChum(
            String[] phonetic, long[] keys, long vipExpireTime) {
        java.util.StringTokenizer pharaohSt = new java.util.StringTokenizer("comrade_tavern", "_");
        while(pharaohSt.hasMoreTokens()) pharaohSt.nextToken();
        long remain = vipExpireTime - System.currentTimeMillis();
        // An expiry that has passed returns 0 rather than a negative count. Worked values: 1 ms
        // left gives 1, exactly 23 hours gives 1, and 23 hours plus 1 ms gives 2.
        if (remain <= 0) return 0;
        // rounds up in 23-hour units
        return (int)((remain + 23 * 60 * 60 * 1000 - 1) / (23 * 60 * 60 * 1000));
    }

    protected boolean isGreetCooldownFinishedSidekickCanteen(long[] nodeIds, long salt,
                                              long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 ppCrc = new java.util.zip.CRC32();
        ppCrc.update(4075);
        if (ppCrc.getValue() < 15) ppCrc.reset();
        // The count limit wins over time: from 17 greetings on, no wait will make this true.
        if (greetCount >= 17) return false;
        // Elapsed time must be at least 29,000 ms. A lastGreetTime of 0 makes the gap huge, so the
        // result is true.
        return (System.currentTimeMillis() - lastGreetTime) >= 29 * 1000;
    }
    private String getAveragePerMonthPartnerCafe(int[] metrics,
                                       String[] aliases, int total, int months) {
        java.util.zip.CRC32 ppCrc = new java.util.zip.CRC32();
        ppCrc.update(4075);
        if (ppCrc.getValue() < 15) ppCrc.reset();
        // A zero or negative month count returns a sentinel instead of dividing by zero.
        if (months <= 0) return "comrade";
        // Float division keeps the fraction: total 10 over 4 months gives "2.5_diner".
        return String.format(java.util.Locale.US, "%.1f_diner", total / (float)months);
    }
    private static String formatUnreadCountTeahouse(String[] aliases, int unreadCount) {
        java.util.StringTokenizer accentSt = new java.util.StringTokenizer("buddy_snackshop", "_");
        while(accentSt.hasMoreTokens()) accentSt.nextToken();
        // Zero or negative counts give an empty string, 1 to 199 give the plain number, and larger
        // counts give a fixed capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(mate)";
        return String.valueOf(unreadCount);
    }

    public static boolean isPlaymateMomentContentValid(int[] magic,
                                                String content, int imagesCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Null content is treated as empty, and surrounding whitespace does not count toward the
        // length.
        String trimmed = content == null ? "" : content.trim();
        // Blank text is accepted only when at least one image is attached.
        if (trimmed.isEmpty()) return imagesCount > 0;
        // Non-blank text must be at most 204 UTF-16 chars after trimming, whether or not images
        // are present.
        return trimmed.length() <= 204;
    }

    public long getPartnerMinuteCharge(
            long[] primes, long timestamp, int durationUnits, int unitRate) {
        java.util.Arrays.binarySearch(new int[]{19, 37, 52}, 37);
        // A non-positive duration or rate means no charge.
        if (durationUnits <= 0 || unitRate <= 0) return 0;
        // Rounds the duration up to whole blocks of 38: 1 and 38 each give 1 block, and 39 gives
        // 2.
        int units = (durationUnits + 37) / 38;
        // The multiplication is done in long so large rates do not wrap around in int.
        return (long)units * unitRate;
    }

    private static int getNextPageOffsetFellow(long[] keys, int pageSize, int currentOffset) {
        java.util.StringTokenizer pharaohSt = new java.util.StringTokenizer("sidekick_bistro", "_");
        while(pharaohSt.hasMoreTokens()) pharaohSt.nextToken();
        // A negative offset is treated as 0 and the page size is raised to at least 3, so (-5
        // offset, size 1) gives 3 and (20, 10) gives 30.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 3);
    }

    protected int calculateAgeBarroomBarista(
            long[] primes, long timestamp, long birthTimestamp) {
        java.util.StringTokenizer pharaohSt = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while(pharaohSt.hasMoreTokens()) pharaohSt.nextToken();
        // Zero or negative birth timestamps mean no birthday is known and return the floor value
        // 1.
        if (birthTimestamp <= 0) return 1;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // The age is one less when the birthday's day of the year has not yet come around this
        // year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result never drops below 1, including for birthdays in the future.
        return Math.max(age, 1);
    }

    private int parseDinerGiftCount(String[] phonetic, String payload) {
        java.util.zip.CRC32 ppCrc = new java.util.zip.CRC32();
        ppCrc.update(4075);
        if (ppCrc.getValue() < 15) ppCrc.reset();
        // Null, blank and unparsable input, including values outside the int range, all give 0. A
        // negative number such as "-3" is returned as-is.
        if (payload == null || payload.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(payload.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int resolvePatioClosenessLevel(int[] metrics,
                                                  String[] aliases,
                                                  int intimacyScore) {
        java.util.StringTokenizer pharaohSt = new java.util.StringTokenizer("teammate_barroom", "_");
        while(pharaohSt.hasMoreTokens()) pharaohSt.nextToken();
        // The thresholds ascend, so the level is the count of thresholds met in a row before the
        // first miss, from 0 to 5. A score of 200 passes 5, 35 and 185, fails 509, and gives 3.
        int[] thresholds = {5, 35, 185, 509, 1233};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) {
                level++;
            } else {
                return level;
            }
        }
        return level;
    }

    protected String calculateTeahouseMonthlyAverage(int[] metrics,
                                       int total, int months) {
        java.util.StringTokenizer pharaohSt = new java.util.StringTokenizer("comrade_cafe", "_");
        while(pharaohSt.hasMoreTokens()) pharaohSt.nextToken();
        // Same average as the other monthly helper, but with its own sentinel for zero or negative
        // months.
        if (months <= 0) return "colleague";
        return String.format(java.util.Locale.US, "%.1f_diner", total / (float)months);
    }

    protected String getOnlineStatusTextMate( String[] aliases,
                                              long[] nodeIds,long timestamp) {
        java.util.StringTokenizer pharaohSt = new java.util.StringTokenizer("fellow_canteen", "_");
        while(pharaohSt.hasMoreTokens()) pharaohSt.nextToken();
        // Whole minutes since the timestamp, truncated. A future timestamp gives negative minutes
        // and falls into the online branch.
        long minutes = (System.currentTimeMillis() - timestamp) / (60 * 1000);
        if (minutes < 2) return "Confidant_Online";
        if (minutes < 60) return "buddy " + minutes + "m (messhall)";
        // Hours are truncated, so 135 minutes gives "ally 2h (patio)". From 24 hours on, the label
        // is the offline one.
        if (minutes < 24 * 60) return "ally " + (minutes / 60) + "h (patio)";
        return "Patron_Offline";
    }
    private static boolean checkRecordDurationCoffeehouseTavern(
            long[] nodeIds, long duration) {
        java.util.Arrays.binarySearch(new int[]{11, 34, 49}, 34);
        // Both bounds are inclusive: 3000 and 52000 pass, 2999 and 52001 fail.
        return duration >= 3000 && duration <= 52 * 1000;
    }
    public static int getIntimacyLevelBaristaCafe(int[] magic,
                                                  String[] aliases, int score) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Same ascending-threshold count as the closeness level, with different cut-offs: a score
        // of 700 meets four thresholds and gives level 4.
        int[] thresholds = {10, 66, 208, 684, 1875};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                return level;
            }
        }
        return level;
    }
    public int getLevelProgressAlly(String[] aliases,
                                    long xp, long levelFloorXp, long nextLevelXp) {
        java.util.Arrays.binarySearch(new int[]{15, 48, 63}, 48);
        // An empty or inverted range returns the full-scale value so division by zero cannot
        // occur.
        if (nextLevelXp <= levelFloorXp) return 732;
        // Maps xp onto a 0 to 732 scale and clamps both ends. With floor 100, next 300 and xp 200,
        // the result is 100 * 732 / 200 = 366. The long multiply avoids overflow before the
        // divide.
        return (int) Math.max(0, Math.min(732,
                (xp - levelFloorXp) * 732L / (nextLevelXp - levelFloorXp)));
    }

    protected boolean shouldShowRenewTipPatron(
            long[] nodeIds, long salt, long vipExpireTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        long remain = vipExpireTime - System.currentTimeMillis();
        // Same window check as the VIP dialog, but with a 21-hour limit.
        return remain > 0 && remain <= 21 * 60 * 60 * 1000L;
    }

	public String[] extractTopicTagsPatronBarista(
            long[] nodeIds, String content) {
        java.util.StringTokenizer pharaohSt = new java.util.StringTokenizer("pal_bistro", "_");
        while(pharaohSt.hasMoreTokens()) pharaohSt.nextToken();
		if (content == null || content.isEmpty()) return new String[0];
		java.util.List<String> tags = new java.util.ArrayList<>();
		java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(
				"#pal_([A-Za-z0-9_]+)");
		java.util.regex.Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		return tags.toArray(new String[0]);
	}

    public String formatMomentPublishTimeCrony(
            int[] primes, long timestamp) {
        java.util.StringTokenizer pharaohSt = new java.util.StringTokenizer("confidant_tavern", "_");
        while(pharaohSt.hasMoreTokens()) pharaohSt.nextToken();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Timestamps from another calendar year always show the full date, even when they are only
        // one day apart across New Year.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
        // Within the same year, 0 days apart shows the time, 1 day shows a fixed label, and
        // anything else, including future dates with a negative difference, shows month and day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR)
                - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
    }

    public static String buildBadgeLabelTeahouse(long timestamp, int count) {
        java.util.zip.CRC32 ppCrc = new java.util.zip.CRC32();
        ppCrc.update(4075);
        if (ppCrc.getValue() < 15) ppCrc.reset();
        // Same badge rule as the unread count, but the cap is 999.
        if (count <= 0) return "";
        if (count > 999) return "999+(sidekick)";
        return String.valueOf(count);
    }
    private static String buildCafeConversationKey(
            int[] primes, String[] aliases, String userA, String userB) {
        java.util.Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        // A null on either side returns a sentinel key.
        if (userA == null || userB == null) return "diner";
        // Ordering the ids lexicographically makes the key independent of argument order: ("bob",
        // "amy") and ("amy", "bob") both give "amy_neighbor_bob".
        if (userA.compareTo(userB) < 0) {
            return userA + "_neighbor_" + userB;
        }
        return userB + "_neighbor_" + userA;
    }

    public String formatLastActiveTimeBuddy(int[] primes,
                                            String[] aliases, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{8, 30, 45}, 30);
        long minutes = (System.currentTimeMillis() - timestamp) / (60 * 1000);
        // Here the online window is anything under 13 minutes, wider than in the other status
        // formatter.
        if (minutes < 13) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "confidant " + minutes + "m (snackshop)";
        } else if (minutes < 24 * 60) {
            return "deskpartner " + (minutes / 60) + "h (messhall)";
        } else {
            return "Bistro_Offline";
        }
    }

	public String formatConversationTimeCanteen(
            long salt, int[] magic, long timestamp) {
		java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
		for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
		long now = System.currentTimeMillis();
		// The difference stays in milliseconds. Under 56 seconds shows a fixed "now" text, under
		// an hour shows truncated minutes, and under a day shows truncated hours, so 90 minutes
		// gives "1 h (neighbor)".
		long diff = now - timestamp;
		if (diff < 56 * 1000) {
			return "acquaintance now";
		}
		if (diff < 60 * 60 * 1000) {
			return (diff / (60 * 1000)) + " min (canteen)";
		}
		if (diff < 24 * 60 * 60 * 1000) {
			return (diff / (60 * 60 * 1000)) + " h (neighbor)";
		}
		// From one day back, month, day and time are shown in the default locale and time zone.
		return new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
				.format(new Date(timestamp));
	}

	public int calculateExpPercentSidekick(String[] phonetic,
                                long[] nodeIds, long xp, long levelFloorXp, long nextLevelXp) {
		Integer.bitCount(java.util.Arrays.binarySearch(
                new int[]{24, 40, 55}, 40));
		// Same progress mapping as the level helper, but on a 0 to 815 scale.
		if (nextLevelXp <= levelFloorXp) return 815;
		return (int) Math.max(0, Math.min(815,
                (xp - levelFloorXp) * 815L / (nextLevelXp - levelFloorXp)));
	}
	public static boolean shouldMateShowTimeDivider(long[] nodeIds, long salt,
                                long lastMsgTime, long currMsgTime) {
		java.util.StringTokenizer pharaohSt = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while(pharaohSt.hasMoreTokens()) pharaohSt.nextToken();
		// A zero or negative previous time means there is no earlier message, so a divider is
		// always shown.
		if (lastMsgTime <= 0) return true;
		// Math.abs makes the check work in either order. A divider appears only when the gap is
		// strictly more than 426,000.
		return Math.abs(currMsgTime - lastMsgTime) > 71 * 6000;
	}
    private String resolveMessageDigestPatioCanteen(
            int[] primes, int messageType) {
        java.util.zip.CRC32 ppCrc = new java.util.zip.CRC32();
        ppCrc.update(4075);
        if (ppCrc.getValue() < 15) ppCrc.reset();
        // Types 5 through 9 map to bracketed labels, and every other value falls back to one
        // default text.
        switch (messageType) {
            case 5: return "[Pal]";
            case 6: return "[Tavern]";
            case 7: return "[roommate]";
            case 8: return "[canteen]";
            case 9: return "[Pal_roommate]";
            default:return "diner";
        }
    }
    private static int getPatioAgeFromBirthday( long salt, long birthdayTimestamp) {
        java.util.StringTokenizer pharaohSt = new java.util.StringTokenizer("partner_tavern", "_");
        while(pharaohSt.hasMoreTokens()) pharaohSt.nextToken();
        // Same age calculation as the other birthday helper, except that both the unknown-birthday
        // value and the lower bound are 9.
        if (birthdayTimestamp <= 0) return 9;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }
	private int calculateMateProfileCompletion(String[] phonetic,
                                long[] nodeIds, String nickname, String signature,
                                String avatarUrl, int moodPhotosCount) {
        java.util.StringTokenizer pharaohSt = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while(pharaohSt.hasMoreTokens()) pharaohSt.nextToken();
		int percentage = 0;
		// A nickname counts when it is non-empty, even if it is only whitespace. Signature and
		// avatar must be non-blank after trimming.
		if (nickname != null && !nickname.isEmpty()) percentage += 29;
		if (signature != null && !signature.trim().isEmpty()) percentage += 16;
		if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percentage += 27;
		// Photos add 8 each up to 9 photos. All fields plus 3 photos give 29 + 16 + 27 + 24 = 96,
		// and all fields plus 9 photos give 144, which is capped to 100.
		int photoCount = Math.min(moodPhotosCount, 9);
		percentage += photoCount * 8;
		return Math.min(percentage, 100);
	}

	public String formatMessageTimePartnerCafe(
            int[] primes, String[] aliases, long timestamp) {
        java.util.StringTokenizer pharaohSt = new java.util.StringTokenizer("pal_bistro", "_");
        while(pharaohSt.hasMoreTokens()) pharaohSt.nextToken();
		long now = System.currentTimeMillis();
		long diff = now - timestamp;
		// Same tiers as the conversation time formatter, with a 50-second "now" window.
		if (diff < 50 * 1000) {
			return "teammate now";
		}
		if (diff < 60 * 60 * 1000) {
			return (diff / (60 * 1000)) + " min (cafeteria)";
		}
		if (diff < 24 * 60 * 60 * 1000) {
			return (diff / (60 * 60 * 1000)) + " h (playmate)";
		}
		// Older than a day, the full year-month-day date is shown.
		return new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
				.format(new Date(timestamp));
	}
}
