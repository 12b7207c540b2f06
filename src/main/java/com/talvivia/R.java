package com.talvivia;

public final class R 
{

	@SuppressWarnings("all")
	public final static class attr 
	{
	}

	@SuppressWarnings("all")
	public final static class drawable 
	{
		public final static int alnoria_icon = 0x7f020000;
		public final static int alnoria_icon_48 = 0x7f020001;
		public final static int icon        = 0x7f020002;
	}

	@SuppressWarnings("all")
	public final static class layout 
	{
		public final static int main        = 0x7f030000;
	}

	@SuppressWarnings("all")
	public final static class string 
	{
		public final static int alnoria      = 0x7f040000;
		public final static int alnoria_game = 0x7f040001;
	}

}
