/*
 * An InputFilter that, as text is typed, removes control characters below 32 and the characters
 * listed in sBlockCharacterSet, plus helpers that test whole strings against the same rules. The
 * static factories pair it with a 50-character LengthFilter for job and setup names, placing the
 * character filter first in the returned array.
 */
package com.jallevik.cyclone.field360.util;

import android.text.InputFilter;
import android.text.Spanned;

public class ExtendedAsciiWindowsFileSystemProofFilter implements InputFilter{

	private static int JOB_NAME_LENGTH = 50;
	private static int SETUP_NAME_LENGTH = 50;

	public static InputFilter[] getFiltersForJobName(){
		InputFilter[] inputFilters = new InputFilter[2];
		inputFilters[0] = new ExtendedAsciiWindowsFileSystemProofFilter();
		inputFilters[1] = new LengthFilter(JOB_NAME_LENGTH);
		return inputFilters;
	}

	public static InputFilter[] getFiltersForSetupName(){
		InputFilter[] inputFilters = new InputFilter[2];
		inputFilters[0] = new ExtendedAsciiWindowsFileSystemProofFilter();
		inputFilters[1] = new LengthFilter(SETUP_NAME_LENGTH);
		return inputFilters;
	}
	private static final String sBlockCharacterSet = "\"/\\:*?><|";

	private ExtendedAsciiWindowsFileSystemProofFilter(){

	}

	/**
	 * Under the InputFilter contract, returning null keeps the typed text unchanged, while
	 * returning the builder replaces it; pasting "a:b" becomes "ab". Spans in source are not
	 * carried into the replacement.
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
			int dstart, int dend) {

		StringBuilder filteredSequence = new StringBuilder(end - start);

		boolean wasSequenceTruncated = false;

		for (int i = start; i < end; i++){
			char ascii8BitCharacter = source.charAt(i);
			if (isCharAllowed(ascii8BitCharacter)){
				filteredSequence.append(ascii8BitCharacter);
			}else{
				wasSequenceTruncated = true;
			}
		}
		return wasSequenceTruncated ? filteredSequence : null;
	}

	/**
	 * Blocks codes 0 to 31 and the nine characters in sBlockCharacterSet; everything from space
	 * upward otherwise passes, including characters above 255.
	 */
	public static boolean isCharAllowed(char ascii8BitCharacter){
		return ascii8BitCharacter >= 32 && !sBlockCharacterSet.contains(Character.toString(ascii8BitCharacter));
	}

	public static boolean isStringAllowed(String name8BitCharacters){
		for (char c : name8BitCharacters.toCharArray()){
			if (!isCharAllowed(c)){
				return false;
			}
		}
		return true;
	}

	/**
	 * Applies the character rules plus the 50-character cap to a name already held as a string; a
	 * length of 50 passes and 51 fails.
	 */
	public static boolean isJobNameValid(String jobName8BitCharacters){
		return isStringAllowed(jobName8BitCharacters) && jobName8BitCharacters.length() <= JOB_NAME_LENGTH;
	}

	public static boolean isSetupNameValid(String setupName8BitCharacters){
		return isStringAllowed(setupName8BitCharacters) && setupName8BitCharacters.length() <= SETUP_NAME_LENGTH;
	}


}
